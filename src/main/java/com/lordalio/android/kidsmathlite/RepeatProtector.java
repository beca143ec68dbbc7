/*
 * Tracks the last five answers in a ring buffer so a caller can reject repeats. Separately, it
 * holds a busy flag that a Task clears after a cooldown.
 */
package com.lordalio.android.kidsmathlite;

import android.util.Log;

import com.telrelor.tools.Task;

public class RepeatProtector {
    public boolean isPlaying = false;
    public int iterator=0;
    public int MAX = 5;
    private Task resetTask;
    private Runnable resetRunnable;
    public int[] keeper = new int[MAX];

    public RepeatProtector() {
        for(int i=0;i<MAX;i++)
            keeper[i] = 0;
    }

    public void startProtector(int delayDurationAndCoolDownTime){
        // A cooldown started again cancels the reset still pending from the one before.
        if (resetTask != null)
            resetTask.stop();
        resetTask = null;
        resetRunnable = null;
        // isPlaying stays true until the runnable below is run through the Task.
        this.isPlaying = true;
        resetRunnable = new Runnable() {
            @Override
            public void run() {
                isPlaying = false;
            }
        };
        System.gc();
        resetTask = new Task(resetRunnable, 0, delayDurationAndCoolDownTime);
        resetTask.execute1Time();
    }

    public boolean isActive(){
        return isPlaying;
    }

    /**
     * Walks backwards from the newest slot through all five slots and returns false on any match.
     * Because keeper starts zero-filled, 0 counts as a recent answer until five answers are
     * stored.
     */
    public boolean controlLastAnswers(int currentDice){
        int iterator = this.iterator;
        for(int i=0;i<MAX;i++) {
            iterator--;
            if(iterator<0)
                iterator = keeper.length-1;
            if(keeper[iterator]==currentDice){
                return false;
            }
        }
        return true;
    }

    public String getStringOfArray(){
        String out = "";
        for(int i=0;i<MAX;i++){
            out += keeper[i];
        }
        out += "--<<<<"+iterator;
        return out;
    }

    public void setLastAnswer(int answer){
        Log.w("bug",getStringOfArray());
        Log.w("bug",answer+"");
        // Advances before writing, so iterator indexes the newest answer; with iterator 4, the
        // next answer goes to slot 0.
        iterator++;
        if(iterator>=keeper.length)
            iterator = 0;
        keeper[iterator] = answer;
    }

}
