/*
 * Runs a subtraction quiz on one screen. Each question shows the minuend as a grid of apples or
 * balloons, removes the subtrahend's worth one at a time with a sound, then speaks the question.
 * onCreate builds the views and the first question, loadGame draws the current entry of gameArray,
 * and setAnimation starts the timed chain. Every timed sequence (removal, read-out, right answer,
 * wrong answer) is an array stored in jobs and run through gameFinishAction, where each step
 * schedules the next. The shared flags isNewState, isGameFinished, isSoundPlaying and lockButtons
 * decide which steps still run and when taps or navigation are accepted.
 */
package com.lordalio.android.kidsmathlite;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.StateListDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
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

public class SubtractionActivity extends Activity
{
	/**
	 * Passed to changeGame as the move; the switch there matches these exact values.
	 */
	static final  int NEXT = 1;
	static final  int PREVIOUS = -1;
	/**
	 * Position in gameArray of the question on screen; changeGame moves it and prepareQuestion
	 * points it at the newest entry.
	 */
	int gameIndex;
	/**
	 * Static copy of the index of the newest question, set in prepareQuestion.
	 */
	static int gameActivtyIndex=0;
	 GridView gridviews[];
	
	private Button q1,q2,plus,equal,result;
	private Button answer1,answer2,answer3;
	private Button[] answerArray;
	Animation growthAndSmallAffect2;
	Animation[] growthAndSmallAffect;
	int answer;
	Wink wink;
	ImageView winkAnimation;
	/**
	 * Set when an answer is tapped; pending removal and read-out steps check it when they run and
	 * stop if it is true.
	 */
	boolean isNewState=false;
	SoundEffect sound;
	/**
	 * True from a correct answer until the last celebration step; while it is true, changeGame
	 * ignores navigation and the read-out taps do nothing.
	 */
	boolean isGameFinished=false;
	/**
	 * Set whenever a step is scheduled and cleared only by the final step of a sequence, so
	 * changeGame is refused while any sequence runs.
	 */
	boolean isSoundPlaying=false;
	RepeatProtector pro;
	Runnable winkRunnable;
	Button previosButton,nextButton;
	int[] pictureApple={R.drawable.whole_apple};
	int[] pictureAppleEaten={R.drawable.beaten_apple};
	int[] pictureBalloon={R.drawable.balloon_0,R.drawable.balloon_1,R.drawable.balloon_2,R.drawable.balloon_3,R.drawable.balloon_4,R.drawable.balloon_5,R.drawable.balloon_6,R.drawable.balloon_7,R.drawable.balloon_8,R.drawable.balloon_9};
	int[] pictureDeflatedBalloon={R.drawable.deflated_0,R.drawable.deflated_1,R.drawable.deflated_2,R.drawable.deflated_3,R.drawable.deflated_4,R.drawable.deflated_5,R.drawable.deflated_6,R.drawable.deflated_7,R.drawable.deflated_8,R.drawable.deflated_9};
	int soundMinus=R.raw.minus;
	int soundEqual=R.raw.equals_to;
	int soundWrong=R.raw.wrong;
	int appleBiteEffect		=R.raw.apple_bite;
	int balloonPopEffect	=R.raw.balloon_pop;
	int soundEmpty=R.raw.empty;
	
	int baloonType=0;
	int[] gameSoundSourceInt;
	int[] questionSoundSourceInt;
	int subtrahendNumberIndex;
	/**
	 * Gate for gameFinishAction: while it is false no further step is scheduled; onDestroy clears
	 * it and loadGame sets it again.
	 */
	boolean flag=true;
	/**
	 * Set on a correct answer so the answer buttons ignore taps until loadGame shows the next
	 * question.
	 */
	boolean lockButtons=false;
	/**
	 * Steps of the running sequence. Each step looks up this field when it schedules the next, so
	 * assigning a new array makes any pending chain continue with the new steps.
	 */
	Runnable[] jobs;
	/**
	 * Delay handed to Task for the step at the same index in jobs.
	 */
	int jobLongs[]={800,800,800,800,800,800,800,800};
	/**
	 * Index of the last entry in gameArray, not its size; 0 means a single question exists.
	 */
	int gameSize;
	Typeface tf;
	StateListDrawable icon1,icon2,icon3;
	private Button[] questionArray;
	private Button answer1Bg,answer2Bg,answer3Bg;
	View[] gameObjects;
	/**
	 * Every generated question in order, so previous and next can revisit them.
	 */
	List<GameIndex> gameArray=new ArrayList<GameIndex>();
	/**
	 * Stops sound, the wink timer and the step chain so no scheduled step keeps going after the
	 * screen is gone.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		sound.resetThread();
		wink.killWink();
		flag=false;
	}	
	/**
	 * Finds the views, loads the animations, starts the periodic wink and creates pro; it must run
	 * before prepareQuestion, which calls pro.
	 */
	public void initGameVars()
	{
		winkAnimation=(ImageView)findViewById(R.id.winkAnimation);
		growthAndSmallAffect2 = AnimationUtils.loadAnimation(this,R.anim.zoomeffect);
		// Each of the five equation parts in the celebration gets its own Animation object.
		growthAndSmallAffect	=new Animation[6];
		growthAndSmallAffect[0] = AnimationUtils.loadAnimation(this,R.anim.zoomeffect);
		growthAndSmallAffect[1] = AnimationUtils.loadAnimation(this,R.anim.zoomeffect);
		growthAndSmallAffect[2] = AnimationUtils.loadAnimation(this,R.anim.zoomeffect);
		growthAndSmallAffect[3] = AnimationUtils.loadAnimation(this,R.anim.zoomeffect);
		growthAndSmallAffect[4] = AnimationUtils.loadAnimation(this,R.anim.zoomeffect);
		growthAndSmallAffect[5] = AnimationUtils.loadAnimation(this,R.anim.zoomeffect);
		sound	= new SoundEffect(SubtractionActivity.this);
		// Runs on each wink period: it swaps in the eye frame animation, restarts it from the
		// first frame and plays the eye sound.
		winkRunnable = new Runnable()
		{
			public void run()
			{
				winkAnimation=(ImageView)findViewById(R.id.winkAnimation);
				winkAnimation.setBackgroundResource(R.anim.animated_eyes);
				AnimationDrawable frameAnimation = (AnimationDrawable)winkAnimation.getBackground();
				frameAnimation.setOneShot(true);
				frameAnimation.stop();
				sound.playSound(R.raw.penguin_eye_effect_sound);
				frameAnimation.start();
			}
		};
		wink= new Wink(120);
		wink.setPeriodRunnable(winkRunnable);
		wink.startWink();
		previosButton	= (Button) findViewById(R.id.previous);
		nextButton		= (Button) findViewById(R.id.next);
		gridviews=new GridView[2];
		gridviews[0]=(GridView) findViewById(R.id.gridView1);
		gridviews[1]=(GridView) findViewById(R.id.gridView2);
		answer1= (Button) findViewById(R.id.answer1);
		answer2= (Button) findViewById(R.id.answer2);
		plus	=(Button) findViewById(R.id.plus);
		equal	=(Button) findViewById(R.id.equal);
    	q1		=(Button) findViewById(R.id.q1);
    	q2		=(Button) findViewById(R.id.q2);
		answer3= (Button) findViewById(R.id.answer3);
    	result	=(Button) findViewById(R.id.result);
    	
    	answer1Bg= (Button) findViewById(R.id.answer1Bg);
		answer2Bg= (Button) findViewById(R.id.answer2Bg);
		answer3Bg= (Button) findViewById(R.id.answer3Bg);
		answer1Bg.setBackgroundResource(R.drawable.animated_button);
		answer2Bg.setBackgroundResource(R.drawable.animated_button);
		answer3Bg.setBackgroundResource(R.drawable.animated_button);
    	answerArray=new Button[3];
    	answerArray[0]=answer1;
    	answerArray[1]=answer2;
    	answerArray[2]=answer3;
    	
    	View[] objects={gridviews[0],gridviews[1],q1,q2,answer1,answer2,answer3,result,plus,equal};
    	gameObjects=objects;
		tf= Typeface.createFromAsset(getAssets(),"font/HirukoBlackAlternate.ttf");
    	q1.setTypeface(tf);
    	q2.setTypeface(tf);
    	result.setTypeface(tf);
    	answer1.setTypeface(tf);
    	answer2.setTypeface(tf);
    	answer3.setTypeface(tf);
    	plus.setTypeface(tf);
    	equal.setTypeface(tf);
    	
		// Left-to-right order of the equation; the celebration steps animate indices 0 to 4 in
		// this order, together with the matching sounds.
		questionArray=new Button[5];
		questionArray[0]=q1;
		questionArray[1]=plus;
		questionArray[2]=q2;
		questionArray[3]=equal;
		questionArray[4]=result;
		pro= new RepeatProtector();
    }
	public void initGameButtonListeners()
	{
		previosButton.setOnClickListener(new OnClickListener()
		{
			 public void onClick(View v)
			 {
				changeGame(PREVIOUS);
			 }
		 });
		nextButton.setOnClickListener(new OnClickListener()
		{
			 public void onClick(View v)
			 {
				changeGame(NEXT);
			 }
		 });
		q1.setOnClickListener(new OnClickListener()
		{
			 public void onClick(View v)
			 {
				 // Speaks the minuend of the question on screen; App.sound is indexed by the
				 // number itself.
				 GameIndex game= gameArray.get(gameIndex);
				 int index		=game.getQuestionArray()[0];
				 sound.playSound(App.sound[index]);
				 wink.resetWink();
			 }
		 });
		q2.setOnClickListener(new OnClickListener()
		{
			 public void onClick(View v)
			 {
				 GameIndex game= gameArray.get(gameIndex);
				 int index		=game.getQuestionArray()[1];
				 sound.playSound(App.sound[index]);
				 wink.resetWink();
			 }
		 });
		// The button held in plus plays the minus sound.
		plus.setOnClickListener(new OnClickListener()
		{
			 public void onClick(View v)
			 {
				 sound.playSound(soundMinus);
			 }
		 });
		equal.setOnClickListener(new OnClickListener()
		{
			 public void onClick(View v)
			 {
				 sound.playSound(soundEqual);
			 }
		 });
		result.setOnClickListener(new OnClickListener()
		{
			 public void onClick(View v)
			 {
				 // Tapping the result or the character repeats the question read-out, unless the
				 // correct-answer celebration is running.
				 if(!isGameFinished){playQuestionSound();wink.resetWink();}
			 }
		 });
		
		winkAnimation.setOnClickListener(new OnClickListener()
		{
			 public void onClick(View v)
			 {
				 if(!isGameFinished){playQuestionSound();wink.resetWink();}
			 }
		 });
		answer1.setOnClickListener(new OnClickListener()
		{
			 public void onClick(View v)
			 {
				 // Taps after a correct answer are dropped here. The matching background button
				 // stays pressed to show the choice until resetButtons.
				 if(!lockButtons){
				 checkTheGame(0);
				 answer1Bg.setPressed(true);
			}
			 }
		 });
		answer2.setOnClickListener(new OnClickListener()
		{
			 public void onClick(View v)
			 {
				 if(!lockButtons){
				 checkTheGame(1);
				 answer2Bg.setPressed(true);
				 }
			 }
		 });
		answer3.setOnClickListener(new OnClickListener()
		{
			 public void onClick(View v)
			 {
				 if(!lockButtons){
				 checkTheGame(2);
				 answer3Bg.setPressed(true);
				 }
			 }
		 });
	}
	/**
	 * Plays the mouth frame animation once; calling stop before start makes it replay from the
	 * first frame even if it ran before.
	 */
	public void letsSpeakTheMonster()
	{
		ImageView winkAnimation=(ImageView)findViewById(R.id.winkAnimation);
		winkAnimation.setBackgroundResource(R.anim.animated_mouth);
		AnimationDrawable frameAnimation = (AnimationDrawable)winkAnimation.getBackground();
		frameAnimation.setOneShot(true);
		frameAnimation.stop();
		frameAnimation.start();
	}
	public void letsSpeakTheMonsterWithArms()
	{
		ImageView winkAnimation=(ImageView)findViewById(R.id.winkAnimation);
		winkAnimation.setBackgroundResource(R.anim.animated_arms);
		AnimationDrawable frameAnimation = (AnimationDrawable)winkAnimation.getBackground();
		frameAnimation.setOneShot(true);
		frameAnimation.stop();
		frameAnimation.start();
	}
	/**
	 * Schedules jobs[index] once through Task with jobLongs[index] as the delay, and marks sound
	 * as playing. An index past the end of jobs ends the chain, and any exception is swallowed.
	 */
	private void gameFinishAction(int index)
	{
		try 
		{	
			if(flag&&index<jobs.length)
			{
				Task timer1=new Task(jobs[index],0,jobLongs[index]);
				timer1.execute1Time();
				isSoundPlaying=true;
			}
		} 
		catch (Exception e){}
	}
	public void resetButtons()
	{
		answer1Bg.setPressed(false);
		answer2Bg.setPressed(false);
		answer3Bg.setPressed(false);
	}
	/**
	 * Handles an answer tap. A correct choice builds seven steps: a random success sound with the
	 * arm animation, then the minuend, minus, subtrahend, equals and answer, each spoken while its
	 * equation part zooms, and finally a move to the next question. A wrong choice plays the wrong
	 * sound, speaks the chosen number, then releases the pressed button.
	 */
	public void checkTheGame(final int answerIndex)
	{
		// Taps are handled only while pro is not active, and each handled tap starts it with 2500,
		// so rapid taps do not stack sequences.
		if(!pro.isActive())
		{
			pro.startProtector(2500);
			wink.resetWink();
			GameIndex game= gameArray.get(gameIndex);
			// Setting this stops the pending removal or read-out steps of the current question.
			isNewState=true;
			if(game.getAnswerArray()[answerIndex]==answer)
			{
				isGameFinished=true;
				lockButtons=true;
				result.setText(""+answer);
				answerArray[answerIndex].startAnimation(growthAndSmallAffect2);
				// One sound per spoken step; jobs[k] for k from 0 to 5 plays entry k.
				gameSoundSourceInt=new int[6];
				gameSoundSourceInt[0]=App.successSourceInt[Numeric.getRandomNumber(App.successSourceInt.length)];
				gameSoundSourceInt[1]=App.sound[game.getQuestionArray()[0]];
				gameSoundSourceInt[2]=soundMinus;
				gameSoundSourceInt[3]=App.sound[game.getQuestionArray()[1]];
				gameSoundSourceInt[4]=soundEqual;
				gameSoundSourceInt[5]=App.sound[game.getAnswerArray()[answerIndex]];
				jobs=new Runnable[7];
				jobs[0]=new Runnable()
				{
					public void run() 
					{
						try 
						{
							wink.resetWink();
							sound.playSound(gameSoundSourceInt[0]);
							letsSpeakTheMonsterWithArms();
							gameFinishAction(1);
						} 
						catch (Exception e){}
					}
				};
				jobs[1]=new Runnable()
				{
					public void run() 
					{
						wink.resetWink();
						questionArray[0].startAnimation(growthAndSmallAffect[0]);
						sound.playSound(gameSoundSourceInt[1]);
						gameFinishAction(2);
					}
				};
				jobs[2]=new Runnable()
				{
					public void run() 
					{
						wink.resetWink();
						questionArray[1].startAnimation(growthAndSmallAffect[1]);
						sound.playSound(gameSoundSourceInt[2]);
						gameFinishAction(3);
					}
				};
				jobs[3]=new Runnable()
				{
					public void run() 
					{
						wink.resetWink();
						questionArray[2].startAnimation(growthAndSmallAffect[2]);
						sound.playSound(gameSoundSourceInt[3]);
						gameFinishAction(4);
					}
				};
				jobs[4]=new Runnable()
				{
					public void run() 
					{
						wink.resetWink();
						questionArray[3].startAnimation(growthAndSmallAffect[3]);
						sound.playSound(gameSoundSourceInt[4]);
						gameFinishAction(5);
					}
				};
				jobs[5]=new Runnable()
				{
					public void run() 
					{
						try 
						{
							wink.resetWink();
							questionArray[4].startAnimation(growthAndSmallAffect[4]);
							sound.playSound(gameSoundSourceInt[5]);
							gameFinishAction(6);
						} 
						catch (Exception e){}
					}
				};
				// Both flags must be cleared before changeGame, which does nothing while either is
				// true.
				jobs[6]=new Runnable()
				{
					public void run()
					{
						wink.resetWink();
						resetButtons();
						isGameFinished=false;
						isSoundPlaying=false;
						changeGame(NEXT);
					}
				};
				gameFinishAction(0);
			}
			else
			{
				// The buttons are not locked here, so the child can try again once pro allows it.
				jobs=new Runnable[2];
				gameSoundSourceInt=new int[2];
				gameSoundSourceInt[0]=soundWrong;
				gameSoundSourceInt[1]=App.sound[game.getAnswerArray()[answerIndex]];
				jobs[0]=new Runnable()
				{
					public void run() 
					{
						try 
						{
							letsSpeakTheMonster();
							wink.resetWink();
							sound.playSound(gameSoundSourceInt[0]);
							gameFinishAction(1);
						} 
						catch (Exception e){}
					}
				};
				jobs[1]=new Runnable()
				{
					public void run() 
					{
						try 
						{
							wink.resetWink();
							sound.playSound(gameSoundSourceInt[1]);
							resetButtons();
							isSoundPlaying=false;
						} 
						catch (Exception e){}
					}
				};
				gameFinishAction(0);
			}
		}
	}	
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        	setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(R.layout.activity_subtraction);
        // The order matters. pro is created in initGameVars, prepareQuestion allocates
        // questionSoundSourceInt that loadGame fills, and the listeners use views found in
        // initGameVars.
        initGameVars();
        prepareQuestion();
        initGameButtonListeners();
        loadGame();
    }
    /**
     * Moves one step through gameArray and creates a fresh question when stepping past the end.
     */
    public void changeGame(int move)
	{
		if(!isGameFinished&&!isSoundPlaying)
		{
			wink.resetWink();
			switch(move)
			{
				case NEXT:
					gameIndex++;
					// Past the last entry, prepareQuestion appends a new game and points gameIndex
					// at it.
					if(gameIndex>gameSize)
					{
						prepareQuestion();
					}
				break;
				case PREVIOUS:
					gameIndex--;
					// Going below 0 wraps to the last entry: with three games, going back from 0
					// shows game 2. With only one game, a new question is created instead.
					if(gameIndex<0)
					{
						if(gameSize==0)
						{
							prepareQuestion();
							break;
						}
						else
						{
							gameIndex=gameSize;
						}	
					}
				break;
			}
			wink.resetWink();
			flag=false;
			loadGame();
		}
	}
	/**
	 * Builds a question with two random operands, their difference and three distinct choices,
	 * appends it to gameArray and makes it current. It calls itself again until pro accepts the
	 * difference.
	 */
	GameIndex prepareQuestion()
	{
		final int answerCount	=3;
		final int maxNumber	=10;
		int answerIndex=Numeric.getRandomNumber(answerCount);
		int[] questionArray;
		int[] answerArray=new int[3];
		questionArray=new int[3];
		questionSoundSourceInt=new int[3];
		int number1=Numeric.getRandomNumber(maxNumber);
		int number2=Numeric.getRandomNumber(maxNumber-number1);
		int number3=number1+number2;
		int number4=0;
		// keep the minuend as the larger number so the difference is never negative
		if(number1>number2)
		{
			number4=number1-number2;
		}
		else
		{
			// Example: number1=3 and number2=5 give number4=2, then number2=3 and number1=5, so
			// the question is 5-3=2; equal numbers such as 3 and 3 give 0.
			number4=number2-number1;
			number2=number1;
			number1=number1+number4;
		}
		questionArray[0]=number1;
		questionArray[1]=number2;
		questionArray[2]=number4;
		// controlLastAnswers decides whether this difference may be used, based on recent answers.
		// If it is rejected, another question is generated in its place.
		if(pro.controlLastAnswers(number4))
		{
			pro.setLastAnswer(number4);	
		}
		else
		{
			return prepareQuestion();
		}
		
		// The difference goes in the random slot answerIndex. r1 and r2 are redrawn until they
		// differ from it and from each other, so all three choices are distinct.
		answerArray[answerIndex]=number4;
		int r1=Numeric.getRandomNumber(maxNumber);
		while(r1==number4){r1=Numeric.getRandomNumber(maxNumber);}
		int r2=Numeric.getRandomNumber(maxNumber);
		while(r2==number4||r2==r1){r2=Numeric.getRandomNumber(maxNumber);}
		// The two distractors fill whichever slots answerIndex left free.
		switch(answerIndex)
		{
			case 0:
				answerArray[1]=r1;
				answerArray[2]=r2;
			break;
			case 1:
				answerArray[0]=r1;
				answerArray[2]=r2;
			break;
			case 2:
				answerArray[1]=r1;
				answerArray[0]=r2;
			break;
		}
		// Questions alternate between apples and balloons: baloonTypeTemp keeps the type for this
		// question while baloonType is flipped for the next one.
		int baloonTypeTemp=baloonType;
		int questionIndex;
		int extraObject;
		if(baloonType==0)
		{
			questionIndex=Numeric.getRandomNumber(pictureApple.length);
			extraObject=pictureApple[questionIndex];
			baloonType=1;
		}
		else
		{
			questionIndex=Numeric.getRandomNumber(pictureBalloon.length);
			extraObject=pictureBalloon[questionIndex];
			baloonType=0;
		}
		GameIndex game= new GameIndex(questionIndex,answerIndex,questionArray,answerArray,extraObject,baloonTypeTemp);
		gameArray.add(game);
		gameSize=gameArray.size()-1;
		gameIndex=gameSize;
		gameActivtyIndex=gameIndex;
		return game;
	}
	/**
	 * Builds the picture list for the grid. The first numberOfImage-vanishedCount items are whole
	 * and the rest are eaten or deflated, so 5 images with 2 vanished give 3 whole, then 2 used
	 * up. A type of 0 selects apples; any other value selects balloons.
	 */
	private int[][][] getImageSource(int numberOfImage,int vanishedCount,int index,int type)
	{
		int[][][] array=new int[numberOfImage][1][2];
		for (int i = 0; i<numberOfImage; i++)
		{
			if(i<(numberOfImage-vanishedCount))
			{
				if(type==0)
				{
					array[i][0][0]=pictureApple[index];
				}
				else
				{
					array[i][0][0]=pictureBalloon[index];
				}

			}
			else
			{
				if(type==0)
				{
					array[i][0][0]=pictureAppleEaten[index];
				}
				else
				{
					array[i][0][0]=pictureDeflatedBalloon[index];
				}			}
		}
		return array;
	}

	/**
	 * Fills every item with the same picture and sets the second slot of each to 1; the other
	 * overload leaves that slot 0.
	 */
	private int[][][] getImageSource(int numberOfImage,int picture)
	{
		int[][][] array=new int[numberOfImage][1][2];

		for (int j = 0; j < numberOfImage; j++)
		{ 
			array[j][0][0]=picture;
			array[j][0][1]=1;
		}
		return array;
	}
	/**
	 * Reads the question aloud as minuend, minus, subtrahend. Each step is skipped once isNewState
	 * is set by an answer tapped after the read-out began.
	 */
	private void playQuestionSound()
	{
		GameIndex game= gameArray.get(gameIndex);
		int number1=game.getQuestionArray()[0];
		int number2=game.getQuestionArray()[1];
		questionSoundSourceInt[0]=App.sound[number1];
		questionSoundSourceInt[1]=soundMinus;
		questionSoundSourceInt[2]=App.sound[number2];
		// Clearing isNewState here lets these steps run even if an earlier answer tap had set it.
		isNewState=false;
		jobs=new Runnable[3];	
		jobs[0]=new Runnable()
		{
			public void run() 
			{
				try 
				{
					if(!isNewState)
					{
						letsSpeakTheMonsterWithArms();
						sound.playSound(questionSoundSourceInt[0]);
						gameFinishAction(1);
					}
				} 
				catch (Exception e){}
				
			}
		};
		jobs[1]=new Runnable()
		{
			public void run() 
			{
				try 
				{
					if(!isNewState)
					{
						sound.playSound(questionSoundSourceInt[1]);
						gameFinishAction(2);
					}
				} 
				catch (Exception e){}
			}
		};
		jobs[2]=new Runnable()
		{
			public void run() 
			{
				try 
				{
					if(!isNewState)
					{
						sound.playSound(questionSoundSourceInt[2]);
						isSoundPlaying=false;
					}
				} 
				catch (Exception e){}
			}
		};
		gameFinishAction(0);
	}

	/**
	 * Runs the removal for the current question: one step per unit of the subtrahend, each playing
	 * a bite or pop sound and redrawing the grid with one more used-up picture, then the read-out.
	 * For 7-3, three steps show 1, 2 and 3 used-up items, then 7, minus and 3 are spoken.
	 */
	public void setAnimation()
	{
		GameIndex game= gameArray.get(gameIndex);
		final int subtrahendNumber=game.getQuestionArray()[1];
		// This is one slot more than the steps filled below. The last slot stays null and is never
		// scheduled, because the final step calls playQuestionSound instead.
		jobs		=new Runnable[subtrahendNumber+1];
		gameSoundSourceInt=new int[subtrahendNumber];
		subtrahendNumberIndex=0;
		for(int i=0;i<subtrahendNumber;i++)
		{
			jobs[i]=new Runnable()
			{
				public void run() 
				{
					if(!isNewState)
					{
						GameIndex game	= gameArray.get(gameIndex);
						int sound2Play=0;
						if(game.getExtraObject2()==0)sound2Play=appleBiteEffect;
						else sound2Play=balloonPopEffect;
						sound.playSound(sound2Play);
						subtrahendNumberIndex++;
						// The counter is shared by all steps, so each run advances the removal by
						// one whichever entry ran.
						if(subtrahendNumberIndex<=game.getQuestionArray()[1])
						{
							gridviews[0].setAdapter(new ImageAdapter(getBaseContext(), ImageAdapter.THREEDIMENSION,getImageSource(game.getQuestionArray()[0],subtrahendNumberIndex,game.getQuestionIndex(),game.getExtraObject2())));
							wink.resetWink();
						}
						if(subtrahendNumberIndex<game.getQuestionArray()[1])gameFinishAction(subtrahendNumberIndex);
						else playQuestionSound();
					}
				
				}
			};
		}
		
		// With nothing to remove, the read-out starts at once.
		if(subtrahendNumber==0)playQuestionSound();
		else gameFinishAction(0);
	}	
	/**
	 * Shows the current entry of gameArray: random colors, the numbers, "?" as the result and a
	 * grid of number1 whole pictures. It then starts the removal chain and unlocks the answers.
	 */
	void loadGame()
	{
		// The two colors are drawn independently, so the question and answer colors may coincide.
		int randomColor1=App.colors[Numeric.getRandomNumber(App.colors.length)];
		int randomColor2=App.colors[Numeric.getRandomNumber(App.colors.length)];
		GameIndex game= gameArray.get(gameIndex);
    	int number1=game.getQuestionArray()[0];
    	int number2=game.getQuestionArray()[1];
    	int number3=game.getQuestionArray()[2];
    	// checkTheGame compares the tapped choice against this value, the difference held in the
    	// third question slot.
    	answer=number3;
    	int answer1=game.getAnswerArray()[0];
    	int answer2=game.getAnswerArray()[1];
    	int answer3=game.getAnswerArray()[2];
    	q1.setText(""+number1);
    	q2.setText(""+number2);
    	q1.setTextColor(randomColor1);
    	q2.setTextColor(randomColor1);
    	result.setTextColor(randomColor1);
    	this.answer1.setText(""+answer1);
    	this.answer2.setText(""+answer2);
    	this.answer3.setText(""+answer3);
    	this.answer1.setTextColor(randomColor2);
    	this.answer2.setTextColor(randomColor2);
    	this.answer3.setTextColor(randomColor2);
    	result.setText("?");
    	questionSoundSourceInt[0]=App.sound[number1];
		questionSoundSourceInt[1]=soundMinus;
		questionSoundSourceInt[2]=App.sound[number2];
		int image = game.getExtraObject();
    	gridviews[0].setAdapter(new ImageAdapter(getBaseContext(), ImageAdapter.THREEDIMENSION,getImageSource(number1, image)));
		flag=true;
		// The flags below are cleared after scheduling; the steps read isNewState only when they
		// run.
		setAnimation();
		lockButtons=false;
		isNewState=false;
		isGameFinished=false;		
	}
}
