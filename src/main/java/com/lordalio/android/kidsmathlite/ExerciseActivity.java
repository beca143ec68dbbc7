/*
 * Runs a find-the-missing-number exercise. The screen shows an addition or subtraction with one
 * operand replaced by "?", two picture grids that give a count for each operand, and three
 * numbered answer buttons, all read aloud through SoundEffect. prepareQuestion builds a GameIndex,
 * appends it to gameArray and makes it current. loadGame draws the entry at gameIndex and decides
 * which operand is hidden, and checkTheGame judges a tapped button. Spoken feedback runs as chains
 * of Runnables held in the shared jobs field, stepped one at a time by gameFinishAction through
 * timer1; a correct-answer chain ends by calling changeGame(NEXT). The flags isGameFinished,
 * lockButtons and flag gate navigation, answer taps and further chain steps while a chain runs.
 */
package com.lordalio.android.kidsmathlite;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.StateListDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.telrelor.gameviews.Wink;
import com.telrelor.tools.Numeric;
import com.telrelor.tools.SoundEffect;
import com.telrelor.tools.Task;

import java.util.ArrayList;
import java.util.List;

public class ExerciseActivity extends Activity 
{
	/**
	 * Set by a correct answer and cleared by the last step of its chain. While it is true,
	 * changeGame and the result button do nothing, so navigation cannot cut the celebration short.
	 */
	boolean isGameFinished = false;
	/**
	 * Holds the hidden operand of the game on screen. loadGame writes it, and checkTheGame
	 * compares each tapped button's number against it.
	 */
	int answer;
	private Button answer1; 
	/**
	 * Each answer has a text button and a background button that carries the animated_button
	 * drawable. Only the background's pressed state is toggled, by the answer listeners and by
	 * resetButtons.
	 */
	private Button answer1Bg;
	private Button answer2;
	private Button answer2Bg;
	private Button answer3;
	private Button answer3Bg;
	private Button q1;
	private Button q2;
	private Button result;
	private Button plus;
	private Button equal;
	/**
	 * questionArray keeps equation order: q1, plus, q2, equal, result. So questionIndex*2 picks
	 * the operand button (0 gives q1, 1 gives q2), and the correct-answer chain can animate slots
	 * 0 to 4 in turn.
	 */
	private Button[] answerArray, questionArray; 

	int soundPlus = R.raw.plus;
	int soundEqual = R.raw.equals_to;
	int soundEmpty = R.raw.empty;
	int soundWrong = R.raw.wrong;
	int soundMinus = R.raw.minus;
	int question = R.raw.find_the_missing_number; 
	
	View[] gameObjects;
	
	/**
	 * Picture pool for the counting grids. loadGame picks one nonzero index, and both grids repeat
	 * that icon.
	 */
	int[] gameIcons = {R.drawable.icon_1, R.drawable.icon_2, R.drawable.icon_3, R.drawable.icon_4, R.drawable.icon_5,
			R.drawable.icon_6, R.drawable.icon_7, R.drawable.icon_8, R.drawable.icon_9, R.drawable.icon_10, 
			R.drawable.icon_11, R.drawable.icon_12, R.drawable.icon_13, R.drawable.icon_14, R.drawable.icon_15,
			R.drawable.icon_16}; 
	
	Button nextButton, previosButton;
	GridView[] gridviews;
	StateListDrawable icon1, icon2, icon3;
	Typeface tf;
	SoundEffect sound;
	Wink wink;
	ImageView winkAnimation;
	Animation growthAndSmallAffect2, growthAndSmallAffect[];
	/**
	 * Gate read by gameFinishAction: while it is false, no further chain step is scheduled.
	 * loadGame sets it true and onDestroy sets it false.
	 */
	boolean flag = true;
	Runnable winkRunnable;
	
	/**
	 * Clears the pressed highlight left by an answer tap. It runs at the end of a wrong-answer
	 * chain and after the correct-answer chain has moved to the next game.
	 */
	public void resetButtons(){ 
		answer1Bg.setPressed(false);
		answer2Bg.setPressed(false);
		answer3Bg.setPressed(false);
	}
	
	/**
	 * Must run after setContentView, because it looks up every view. It must also run before the
	 * rest of onCreate, which uses the views, the sound and the wink created here.
	 */
	public void initGameVars() {
		
		growthAndSmallAffect2 = AnimationUtils.loadAnimation(this, R.anim.zoomeffect);
		
		// Indexes 0 to 4 are started one per equation button in the correct-answer chain, each
		// button getting its own instance instead of one shared object.
		growthAndSmallAffect = new Animation[6];
		growthAndSmallAffect[0] = AnimationUtils.loadAnimation(this, R.anim.zoomeffect);
		growthAndSmallAffect[1] = AnimationUtils.loadAnimation(this, R.anim.zoomeffect);
		growthAndSmallAffect[2] = AnimationUtils.loadAnimation(this, R.anim.zoomeffect);
		growthAndSmallAffect[3] = AnimationUtils.loadAnimation(this, R.anim.zoomeffect);
		growthAndSmallAffect[4] = AnimationUtils.loadAnimation(this, R.anim.zoomeffect);
		growthAndSmallAffect[5] = AnimationUtils.loadAnimation(this, R.anim.zoomeffect);
		
		sound = new SoundEffect(this);
		
		winkAnimation = (ImageView) findViewById(R.id.winkAnimation);
		winkRunnable =  new Runnable() {

			@Override
			public void run() {
				// The background is set again on every run because the mouth and arms animations
				// reuse this same view's background.
				winkAnimation.setBackgroundResource(R.anim.animated_eyes);
				AnimationDrawable frameAnimation = 
						(AnimationDrawable) winkAnimation.getBackground();
				frameAnimation.setOneShot(true);
				// Stopping first makes each run restart the one-shot animation from its first
				// frame.
				frameAnimation.stop();
				sound.playSound(R.raw.penguin_eye_effect_sound);
				frameAnimation.start();
			}
			
		};
		
		
		wink = new Wink(120);
	    wink.setPeriodRunnable(winkRunnable);
	    wink.startWink();
		previosButton = (Button) findViewById(R.id.previous);
		nextButton = (Button) findViewById(R.id.next);
		
		gridviews = new GridView[2];
		gridviews[0] = (GridView) findViewById(R.id.gridView1);
		gridviews[1] = (GridView) findViewById(R.id.gridView2);
		
		answer1 = (Button) findViewById(R.id.answer1);
		answer2 = (Button) findViewById(R.id.answer2);
		plus = (Button) findViewById(R.id.plus);
		equal = (Button) findViewById(R.id.equal);
		q1 = (Button) findViewById(R.id.q1);
		q2 = (Button) findViewById(R.id.q2);
		answer3 = (Button) findViewById(R.id.answer3);
		result = (Button) findViewById(R.id.result);
		
		answer1Bg = (Button) findViewById(R.id.answer1Bg);
		answer2Bg = (Button) findViewById(R.id.answer2Bg);
		answer3Bg = (Button) findViewById(R.id.answer3Bg);
		
		answer1Bg.setBackgroundResource(R.drawable.animated_button);
		answer2Bg.setBackgroundResource(R.drawable.animated_button);
		answer3Bg.setBackgroundResource(R.drawable.animated_button);
		
		answerArray = new Button[3];
		answerArray[0] = answer1;
		answerArray[1] = answer2;
		answerArray[2] = answer3; 
		
		View[] objects = {gridviews[0], gridviews[1], q1, q2, answer1, answer2, answer3, result, plus, equal};
		gameObjects = objects;
		
		// Typeface.createFromAsset throws if the font file is absent from the assets, so setup
		// fails here in that case.
		tf = Typeface.createFromAsset(
				this.getAssets(),
				"font/HirukoBlackAlternate.ttf");
		
		q1.setTypeface(tf);
        q2.setTypeface(tf);
        result.setTypeface(tf);
        answer1.setTypeface(tf);
        answer2.setTypeface(tf);
        answer3.setTypeface(tf);
        plus.setTypeface(tf);
        equal.setTypeface(tf);
        
        questionArray = new Button[5];
        questionArray[0] = q1;
        questionArray[1] = plus;
        questionArray[2] = q2;
        questionArray[3] = equal;
        questionArray[4] = result;
	}
	
	public void initGameButtonListeners(){
		previosButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeGame(PREVIOUS);
			}
		});
		
		nextButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				changeGame(NEXT);
			}
		});
		
		
		// When q1 is the hidden slot, tapping it replays the prompt. Otherwise it speaks its own
		// number, since App.sound is indexed by the number's value.
		q1.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {
				GameIndex game = gameArray.get(gameIndex);
				if(game.getQuestionIndex() == 0) {
					sound.playSound(question); 
					wink.resetWink();
				}else{
					int index = game.getQuestionArray()[0];
					sound.playSound(App.sound[index]);
					wink.resetWink();
				}
				
			}
		});
		
		q2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GameIndex game = gameArray.get(gameIndex);
				if(game.getQuestionIndex() == 1) {
					sound.playSound(question);
					wink.resetWink();
				}else{
					int index = game.getQuestionArray()[1];
					sound.playSound(App.sound[index]);
					wink.resetWink();
				}
				
			}
		});
		
		plus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GameIndex game = gameArray.get(gameIndex);
				// extraObject 0 means addition, which matches the sign loadGame writes.
				if(game.getExtraObject()==0){
					sound.playSound(soundPlus);
				}else{
					sound.playSound(soundMinus);
				}
				
			}
		});
		
		equal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { 
				sound.playSound(soundEqual); 
			}
		});
		
		// Reads the left side of the equation aloud, but not while a correct-answer chain is
		// running.
		result.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {	 
				if(!isGameFinished){
					playQuestionSound();
					wink.resetWink();
				}
			}
		});
		
		winkAnimation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sound.playSound(question);
				wink.resetWink();
			}
		});
		
		answer1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Once the correct answer is found, lockButtons ignores further taps until
				// loadGame clears it. The position passed in indexes the current GameIndex answer
				// array.
				if(!lockButtons){
					checkTheGame(0);
					answer1Bg.setPressed(true);
				}
			}  
		});

		answer2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!lockButtons){  
					checkTheGame(1);
					answer2Bg.setPressed(true);
				}
			}
		});
		
		answer3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!lockButtons){
					checkTheGame(2); 
					answer3Bg.setPressed(true);
				}
			}
		});
		
	}
	
	/**
	 * Plays the mouth animation once on the character view, replacing any eye-animation
	 * background. The local variable refers to the same view as the field. The wrong-answer chain
	 * uses it.
	 */
	public void letsSpeakTheMonster(){
		ImageView winkAnimation = (ImageView) findViewById(R.id.winkAnimation);
		winkAnimation.setBackgroundResource(R.anim.animated_mouth);
		AnimationDrawable frameAnimation = 
				(AnimationDrawable) winkAnimation.getBackground();
		frameAnimation.setOneShot(true);
		frameAnimation.stop();
		frameAnimation.start();
		
	}
	
	/**
	 * Same as the mouth version but with the arms animation. It opens both the correct-answer
	 * chain and the question readout.
	 */
	public void letsSpeakTheMonsterWithArms(){
		ImageView winkAnimation = (ImageView) findViewById(R.id.winkAnimation);
		winkAnimation.setBackgroundResource(R.anim.animated_arms);
		AnimationDrawable frameAnimation = 
				(AnimationDrawable) winkAnimation.getBackground();
		frameAnimation.setOneShot(true);
		frameAnimation.stop();
		frameAnimation.start(); 
		
	}
	
	final static int PREVIOUS = -1;
	final static int NEXT = 1;
	static int gameActivtyIndex = 0;
	/**
	 * gameSize is the index of the last entry in gameArray, not its count. gameIndex runs from 0
	 * to gameSize.
	 */
	int gameIndex, gameSize;
	int[] gameSoundSourceInt, questionSoundSourceInt;
	/**
	 * Every generated question is kept here, and entries are only ever appended, so PREVIOUS and
	 * NEXT can revisit them.
	 */
	List<GameIndex> gameArray = new ArrayList<GameIndex>();
	Task timer1;
	private void gameFinishAction(int index){
		// Each call schedules exactly one step, and every step schedules the next by index, so a
		// sequence runs as a chain spaced by jobLongs. The chain reads the jobs field when each
		// step fires, so a new chain cancels the step still pending from the one before, which
		// would otherwise run on into the new jobs array. Steps past the end of jobs, or any step
		// while flag is false, are not scheduled.
		if(flag && index<jobs.length){
			if(timer1 != null) timer1.stop();
			timer1 = 
				new Task(jobs[index], 0, jobLongs[index]);
			timer1.execute1Time();
		}
	}
	
	Runnable[] jobs;
	
	/**
	 * Delay for each step, indexed like jobs. It must be at least as long as the longest chain,
	 * which has seven steps.
	 */
	int[] jobLongs = {
			800,
			800,
			800,
			800,
			800,
			800,
			800,
			800
	};
	
	 
	boolean lockButtons = false;
	/**
	 * The tap is judged by value, not by position: it is right when the button's number equals
	 * answer. Example: 3 + ? = 7 with buttons {5, 4, 9}. Position 1 gives 4 == answer and starts
	 * the correct chain; position 0 starts the wrong chain, which speaks 5.
	 */
	public void checkTheGame(int pos){
		wink.resetWink();
		GameIndex game = gameArray.get(gameIndex);
		 
		if(game.getAnswerArray()[pos] == answer){ 
			isGameFinished = true;
			// Fills the "?" slot: questionIndex 0 writes to slot 0 (q1), and 1 writes to slot 2
			// (q2).
			questionArray[game.getQuestionIndex()*2].setText(""+answer);
			lockButtons = true;
			answerArray[pos].startAnimation(growthAndSmallAffect2);
			 
			
			// Sound order is success cue, first operand, sign, second operand, equals, result. Job
			// k plays sound k and animates questionArray[k-1].
			gameSoundSourceInt = new int[6]; 
			gameSoundSourceInt[0] =
					App.successSourceInt[
					       Numeric.getRandomNumber(
					    		   App.successSourceInt.length)];
			gameSoundSourceInt[1] = App.sound[game.getQuestionArray()[0]];
			if(game.getExtraObject()==0){
				gameSoundSourceInt[2] = soundPlus; 
			}else{
				gameSoundSourceInt[2] = soundMinus;
			}
			gameSoundSourceInt[3] = App.sound[game.getQuestionArray()[1]];
			gameSoundSourceInt[4] = soundEqual;
			gameSoundSourceInt[5] = App.sound[game.getQuestionArray()[2]];
			 
			jobs = new Runnable[7];
			jobs[0] = new Runnable() {
				@Override
				public void run() {
					wink.resetWink();
					sound.playSound(gameSoundSourceInt[0]);
					letsSpeakTheMonsterWithArms();
					gameFinishAction(1);
				}
			};
			jobs[1] = new Runnable() {
				@Override
				public void run() {
					wink.resetWink();
					questionArray[0].startAnimation(growthAndSmallAffect[0]);
					sound.playSound(gameSoundSourceInt[1]);
					gameFinishAction(2);
				}
			};
			jobs[2] = new Runnable() {
				@Override
				public void run() {
					wink.resetWink();
					questionArray[1].startAnimation(growthAndSmallAffect[1]);
					sound.playSound(gameSoundSourceInt[2]);
					gameFinishAction(3);
				}
			};
			jobs[3] = new Runnable() {
				@Override
				public void run() {
					wink.resetWink();
					questionArray[2].startAnimation(growthAndSmallAffect[2]);
					sound.playSound(gameSoundSourceInt[3]);
					gameFinishAction(4);
				}
			};
			jobs[4] = new Runnable() {
				@Override
				public void run() {
					wink.resetWink();
					questionArray[3].startAnimation(growthAndSmallAffect[3]);
					sound.playSound(gameSoundSourceInt[4]);  
					gameFinishAction(5);
				}
			};
			jobs[5] = new Runnable() {
				@Override
				public void run() {
					wink.resetWink();
					questionArray[4].startAnimation(growthAndSmallAffect[4]); 
					sound.playSound(gameSoundSourceInt[5]);  
					gameFinishAction(6);
				}
			};
			// isGameFinished must be cleared first, because changeGame returns without doing
			// anything while it is set.
			jobs[6] = new Runnable() {
				@Override
				public void run() {
					wink.resetWink(); 
					isGameFinished = false;
					changeGame(NEXT);
					resetButtons();
				}
			};
			
			gameFinishAction(0);
			 
		}else{
			// The buttons stay unlocked here, so another answer can be tapped while this chain is
			// still running; its chain then replaces this one.
			jobs = new Runnable[2];
			gameSoundSourceInt = new int[2]; 
			gameSoundSourceInt[0] = soundWrong;
			// After the wrong cue, the chain speaks the number that was tapped.
			gameSoundSourceInt[1] = App.sound[game.getAnswerArray()[pos]];
			 
			jobs[0] =  new Runnable() {
				@Override
				public void run() { 
					letsSpeakTheMonster();
					wink.resetWink();
					sound.playSound(gameSoundSourceInt[0]);
					gameFinishAction(1);
				}
				
			};
			
			// Last step: it releases the highlight so another answer can be tried.
			jobs[1] =  new Runnable() {
				@Override
				public void run() {
					wink.resetWink();
					sound.playSound(gameSoundSourceInt[1]);
					resetButtons();
				}
			};
				 
			
			gameFinishAction(0);
		}
		
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hardware volume keys then adjust the media stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC); 
        setContentView(R.layout.activity_exercise);
        
        // Order matters here. prepareQuestion must run before loadGame, because loadGame reads
        // gameArray[gameIndex] and writes into questionSoundSourceInt, and both are created by
        // prepareQuestion.
        initGameVars(); 
        prepareQuestion();
        initGameButtonListeners();
        flag = true;
        loadGame(); 
        lockButtons = false;
    }
    
    

    /**
     * Moves through gameArray and generates a new question when stepping past the end. With three
     * games (gameSize 2), NEXT from 2 gives gameIndex 3, so prepareQuestion appends game 3 and
     * points to it, and PREVIOUS from 0 wraps to 2. With a single game, PREVIOUS appends a new
     * game instead of wrapping back onto the same one.
     */
    public void changeGame(int p) {
    	if(!isGameFinished){
	    	wink.resetWink();
			switch (p) {
				case PREVIOUS: 
					gameIndex --;
					if(gameIndex < 0){
						if(gameSize == 0){
							prepareQuestion();
						}else{
							gameIndex = gameSize; 
						}
					}
					break;
					
				case NEXT: 
					gameIndex ++;
					if(gameIndex > gameSize){
						prepareQuestion();
					} 
					break;	
			}  
			wink.resetWink();
			flag = false;
			// The step still pending from the last chain would play on the new question.
			if(timer1 != null) timer1.stop();
			loadGame();
    	}
    }
    
    /**
     * Builds a random equation and three candidate answers, appends it to gameArray and makes it
     * current. extraObject picks addition (0) or subtraction; extraObject2 is stored so that
     * loadGame can decide which operand to hide. questionArray holds first operand, second
     * operand, result.
     */
    GameIndex prepareQuestion(){ 
    	int questionType = 2;
    	
    	int answerIndex = Numeric.getRandomNumber(3); 
    	int[] answerArray = new int[3]; 
    	int[] questionArray = new int[3];
    	
    	questionSoundSourceInt = new int[1];  
    	questionSoundSourceInt[0] = question;
    	 
    	int extraObject = Numeric.getRandomNumber(2);
    	int extraObject2 = Numeric.getRandomNumber(2);
		int tempNum, num1, num2, answer;
		int answer2, answer3;
		int max = 10; 
    	if(extraObject == 0) { 
			
			num1 = Numeric.getRandomNumber(max);
			questionArray[0] = num1;
			num2 = Numeric.getRandomNumber(max - num1);
			questionArray[1] = num2;
			answer = num1 + num2;
			questionArray[2] = answer; 
			answerArray[answerIndex] = answer;
			
			// Both distractors must differ from both operands, and answer3 also from answer2.
			// loadGame later places the hidden operand, not the result, at answerIndex, so
			// whichever operand is hidden, exactly one button holds it.
			tempNum = Numeric.getRandomNumber(max);
			while(tempNum == questionArray[0] 
					|| tempNum == questionArray[1]){
				tempNum = Numeric.getRandomNumber(max);
			}
			answer2 = tempNum;
			
			tempNum = Numeric.getRandomNumber(max);
			while(tempNum == questionArray[0] 
					|| tempNum == questionArray[1]
					|| tempNum == answer2){
				tempNum = Numeric.getRandomNumber(max);
			}
			answer3 = tempNum; 

			// Fills the two slots other than answerIndex. When answerIndex is 2, answer3 goes into
			// slot 0 and answer2 into slot 1.
			switch (answerIndex) {
				case 0:  
					answerArray[1] = answer2;
					answerArray[2] = answer3; 
					break;
				case 1:   
					answerArray[0] = answer2;
					answerArray[2] = answer3; 
					break;
				case 2:  
					answerArray[1] = answer2;
					answerArray[0] = answer3; 
					break;
			}
			
		}else{ 
			num1 = Numeric.getRandomNumber(max);
			num2 = Numeric.getRandomNumber(max -num1);
			answer = num1 + num2;
			
			// keep the larger number first so the difference is never negative
			if(num1 > num2) {
				answer = num1 - num2;
			}else{
				answer = num2 - num1;
				// Example: num1 2 and num2 5 give answer 3, then num2 becomes 2 and num1 becomes
				// 5, so the equation is stored as 5 - 2 = 3. Equal draws also land here and give a
				// difference of 0.
				num2 = num1;
				num1 = num1 + answer;
			}
			questionArray[0] = num1;
			questionArray[1] = num2;
			questionArray[2] = answer;
			 
			answerArray[answerIndex] = answer;
			
			tempNum = Numeric.getRandomNumber(max);
			while(tempNum == questionArray[0] 
					|| tempNum == questionArray[1]){
				tempNum = Numeric.getRandomNumber(max);
			}
			answer2 = tempNum;
			
			tempNum = Numeric.getRandomNumber(max);
			while(tempNum == questionArray[0] 
					|| tempNum == questionArray[1]
					|| tempNum == answer2){
				tempNum = Numeric.getRandomNumber(max);
			}
			answer3 = tempNum; 

			switch (answerIndex) {
				case 0:  
					answerArray[1] = answer2;
					answerArray[2] = answer3; 
					break;
				case 1:   
					answerArray[0] = answer2;
					answerArray[2] = answer3; 
					break;
				case 2:  
					answerArray[1] = answer2;
					answerArray[0] = answer3; 
					break;
			}
		} 
		
    	GameIndex game = new GameIndex(
    			questionType, 
    			answerIndex,  
    			questionArray, 
				answerArray, 
    			extraObject,
    			extraObject2);
    	
    	gameArray.add(game);
    	// The new entry becomes the last index and gameIndex jumps to it, so a game appended from
    	// PREVIOUS or NEXT is the one loadGame draws next.
    	gameSize = gameArray.size()-1;
    	gameActivtyIndex = gameSize;
    	gameIndex = gameActivtyIndex;
    	return game;
    }
    
    /**
     * Returns numOfObject copies of the same icon, one per counted object; 0 gives an empty grid.
     */
    private int[] getImageSource(int numOfObject, int imageId) { 
    	int[] gameIcons2 = new int[numOfObject]; 
    	
    	for (int i = 0; i < gameIcons2.length; i++) {
			gameIcons2[i] = gameIcons[imageId];
		}
    	return gameIcons2;
    }
    
    /**
     * Speaks the first operand, the sign and the second operand as a three-step chain. Replacing
     * jobs and starting at step 0 cuts off any chain still pending, because gameFinishAction stops
     * timer1 first.
     */
    private void playQuestionSound(){
    	GameIndex game = gameArray.get(gameIndex);
    	int index = game.getQuestionArray()[0];
    	int index2 = game.getQuestionArray()[1];
    	
    	questionSoundSourceInt = new int[3];
    	questionSoundSourceInt[0] = App.sound[index];
    	if(game.getExtraObject()==0){
    		questionSoundSourceInt[1] = soundPlus;
    	}else{
    		questionSoundSourceInt[1] = soundMinus;
    	}
    	questionSoundSourceInt[2] = App.sound[index2];
    	
    	jobs = new Runnable[3];
		jobs[0] = new Runnable() {
			@Override
			public void run() {
				letsSpeakTheMonsterWithArms();
				sound.playSound(questionSoundSourceInt[0]);
				gameFinishAction(1);
			}
		};
		jobs[1] = new Runnable() {
			@Override
			public void run() {
				sound.playSound(questionSoundSourceInt[1]);
				gameFinishAction(2);
			}
		};
		jobs[2] = new Runnable() {
			@Override
			public void run() { 
				sound.playSound(questionSoundSourceInt[2]);
			}
		};
		 
		gameFinishAction(0);
    }
    
	/**
	 * Draws gameArray[gameIndex], settles the hidden operand and unlocks input. On a revisit it
	 * repeats the same writes, since answerIndex and extraObject2 are stored in the game.
	 */
	void loadGame(){
		int q1Color, q2Color; 
		q1Color = App.colors[Numeric.getRandomNumber(App.colors.length)]; 
		q2Color = App.colors[Numeric.getRandomNumber(App.colors.length)];
		
		GameIndex game = gameArray.get(gameIndex);
		 
		int qType, question1, question2, aType; 
		 
		qType = game.getExtraObject();  
		aType = game.getExtraObject2();
		 
		question1 = game.getQuestionArray()[0];
		question2 = game.getQuestionArray()[1];
		answer = game.getQuestionArray()[2]; 
		 
		if(qType == 0){
			plus.setText("+"); 
			if(aType == 0) {
				q1.setText("?"); 
				q2.setText(""+question2); 
				 
				// The correct button now holds the hidden operand instead of the result that
				// prepareQuestion placed there. For example, 3 + 4 = 7 with q1 hidden puts 3 at
				// answerIndex and sets answer to 3.
				game.getAnswerArray()[game.getAnswerIndex()] = question1;
				answer = question1;
				game.setQuestionIndex(0);
			}else{
				 
				q2.setText("?"); 
				 
				game.getAnswerArray()[game.getAnswerIndex()] = question2;
				answer = question2;
				q1.setText(""+question1); 
				 
				game.setQuestionIndex(1);
			}
		}else{
			plus.setText("-");
			if(aType == 0) {
				q1.setText("?"); 
				game.getAnswerArray()[game.getAnswerIndex()] = question1;
				answer = question1;
				q2.setText(""+question2);  
				 
				game.setQuestionIndex(0);
			}else{
				q2.setText("?"); 
				game.getAnswerArray()[game.getAnswerIndex()] = question2;
				answer = question2;
				q1.setText(""+question1); 
				 
				game.setQuestionIndex(1);
			}
		}
		
		// The operands and the result share one random color. The answer buttons get a second
		// color drawn separately, which may be the same.
		q1.setTextColor(q1Color);
		q2.setTextColor(q1Color);
		result.setTextColor(q1Color);
		
		int answer1, answer2, answer3;
		
		answer1 = game.getAnswerArray()[0];
		answer2 = game.getAnswerArray()[1];
		answer3 = game.getAnswerArray()[2];
		
		
		 
		result.setText(""+game.getQuestionArray()[2]);
		 
		this.answer1.setText(""+answer1);
		this.answer2.setText(""+answer2); 
		this.answer3.setText(""+answer3);
		
		this.answer1.setTextColor(q2Color);
		this.answer2.setTextColor(q2Color);
		this.answer3.setTextColor(q2Color);
		
		// Re-rolls until the value is nonzero, so gameIcons[0] is never shown.
		int imageId = Numeric.getRandomNumber(6);
		while(imageId == 0) 
				imageId = Numeric.getRandomNumber(6);
 
	    questionSoundSourceInt[0] = question;
		// Each grid shows as many icons as its operand, the hidden one included, so the missing
		// number can be counted.
		gridviews[0].setAdapter(
				new ImageAdapter(getBaseContext(), ImageAdapter.GROUP, getImageSource(question1, imageId)));
		
		gridviews[1].setAdapter(
				new ImageAdapter(getBaseContext(), ImageAdapter.GROUP, getImageSource(question2, imageId)));
		  
		sound.playSound(question); 
		// Clearing these three flags is what ends a correct-answer round and re-enables taps,
		// navigation and chain steps.
		lockButtons = false;
		flag = true;
		isGameFinished = false;
	}
	 
	@Override
	protected void onDestroy() { 
		super.onDestroy(); 
		sound.resetThread();
		wink.killWink();  
		flag = false;
	} 
}
