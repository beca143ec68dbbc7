package com.lordalio.android.kidsmathlite;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telrelor.gameviews.Wink;
import com.telrelor.tools.Numeric;
import com.telrelor.tools.SoundEffect;
import com.telrelor.tools.Task;

import java.util.ArrayList;
import java.util.List;

public class CountActivity extends Activity {

	int gameIndex;

	Runnable[] jobs;

	// time frames of sound files.
	int[] jobLongs = { 800, 1500, 1500,
			800, 800, 800, 800, 800 };

	FrameLayout root;

	SoundEffect sound;

	LinearLayout layout;
	Button previosButton, nextButton;
	ImageView winkAnimation;
	private ImageView[] gridPanel;
	Runnable winkRunnable;
	Wink wink;
	RepeatProtector pro;
	int[] questionSoundSourceInt;
	int[] gameSoundSourceInt;
	static int gameActivtyIndex = 0;

	int screenWidth;
	int screenHeight;
	GridView[] gridviews;

	/**
	 * Static, so the list of played games outlives this activity instance.
	 */
	static List<GameIndex> gameArray = new ArrayList<GameIndex>();

	int gameSize;
	boolean flag = true;
	static final int PREVIOUS = -1;
	static final int NEXT = 1;

	boolean lockButtons = false;

	int soundPlus = R.raw.plus;
	int soundEqual = R.raw.equals_to;
	int soundEmpty = R.raw.empty;
	int soundWrong = R.raw.wrong;
	int soundApple = R.raw.apple;
	int soundCandy = R.raw.candies;
	int treeQuestion = R.raw.touch_the_tree_that_has;
	int jarQuestion = R.raw.touch_the_jar_that_has;
	
	
	int[] jarResources = { R.drawable.c1, R.drawable.c2, R.drawable.c3,
			R.drawable.c4, R.drawable.c5, R.drawable.c6 };
	int[] treeResources = { R.drawable.apple };

	// image dimension by pixel
	float baseWidth = 800;
	float baseHeight = 480;

	// game types
	final int TREE = 0, CANDY = 1;

	/**
	 * generate array index random and the refresh
	 */
	private int[] randomNumbers = new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9 };

	/**
	 * Refills the pool so each slot holds its own index (0 to 8); pickANumber relies on value
	 * equal to index.
	 */
	public void resetArray() {
		randomNumbers = new int[9];
		for (int i = 0; i < 9; i++)
			randomNumbers[i] = i;
	}

	/**
	 * Draws a distinct value from 0 to 8 by marking the drawn slot -1 and redrawing on a marked
	 * slot. Call resetArray first, and draw at most nine times per reset: once all slots are -1
	 * the loop never ends.
	 */
	public int pickANumber() {
		int output = randomNumbers[Numeric.getRandomNumber(randomNumbers.length)];
		while (output == -1) {
			output = randomNumbers[Numeric.getRandomNumber(randomNumbers.length)];
		}
		randomNumbers[output] = -1;
		return output;
	}

	/**
	 * create randomly questions and answers then add it to game array and
	 * fallow it easily
	 */
	GameIndex prepareQuestion() {
		int questionNumber = 2;

		int numOfQuestions = 1;
		int numOfAnswers = 3;
		int rightAnswerIndex = Numeric.getRandomNumber(numOfAnswers);

		// pick a question
		int[] questionArray = new int[numOfQuestions];
		int[] answersArray = new int[numOfAnswers];

		// sound header sourceInt array in order to use playSound method in the
		// loadGame method.
		questionSoundSourceInt = new int[numOfQuestions];

		int extraObject2 = 0;
		// Define what kind of game is this?
		int questionNum = Numeric.getRandomNumber(2);
		if (questionNum == 0) {
			extraObject2 = Numeric.getRandomNumber(treeResources.length);
		}
		if (questionNum == 1) {
			extraObject2 = Numeric.getRandomNumber(jarResources.length);
		}

		resetArray();
		questionArray[0] = pickANumber();

		answersArray[0] = pickANumber();
		answersArray[1] = pickANumber();
		answersArray[2] = pickANumber();

		// All four picks are distinct, so overwriting the right slot with the question value
		// leaves three different answers, one of them correct.
		answersArray[rightAnswerIndex] = questionArray[0];

		// correct answer is not equal to last time question.
		if (pro.controlLastAnswers(answersArray[rightAnswerIndex])) {
			pro.setLastAnswer(answersArray[rightAnswerIndex]);
		} else {
			return prepareQuestion();
		}

		GameIndex indexInit = new GameIndex(questionNumber, rightAnswerIndex,
				questionArray, answersArray, questionNum, extraObject2);
		gameArray.add(indexInit);
		// gameSize is the index of the newest game; the shown and current indices both move to it.
		gameSize = gameArray.size() - 1;
		gameActivtyIndex = gameSize;
		gameIndex = gameActivtyIndex;
		return indexInit;

	}

	/**
	 * Returns numOfObject copies of the same drawable, so a panel shows as many icons as its
	 * answer value (0 to 8). imageId must be within the chosen resource array.
	 */
	private int[] getImageSource(int numOfObject, int sourceType, int imageId) {
		int[] icons = new int[numOfObject];
		for (int i = 0; i < numOfObject; i++) {

			switch (sourceType) {
			case TREE:
				icons[i] = treeResources[imageId];
				break;
			case CANDY:
				icons[i] = jarResources[imageId];
				break;
			}
		}
		return icons;
	}

	/**
	 * Fills the three panels in a five-column grid, sets the backgrounds and plays the question
	 * sound for the game at gameIndex.
	 */
	void loadGame() {
		GameIndex game = gameArray.get(gameIndex);
		int gameType = game.getExtraObject();

		switch (gameType) {
		// if this is a tree counting game.
		case TREE:

			root.setBackgroundResource(R.drawable.trees_bg2);
			layout.setBackgroundResource(R.drawable.trees);
			gridviews[0].setAdapter(new ImageAdapter(getBaseContext(), ImageAdapter.CUSTOM_ICON,getImageSource(game.getAnswerArray()[0], TREE,
							game.getExtraObject2())));
			gridviews[1].setAdapter(new ImageAdapter(getBaseContext(), ImageAdapter.CUSTOM_ICON,getImageSource(game.getAnswerArray()[1], TREE,
							game.getExtraObject2())));	
			gridviews[2].setAdapter(new ImageAdapter(getBaseContext(), ImageAdapter.CUSTOM_ICON,getImageSource(game.getAnswerArray()[2], TREE,
							game.getExtraObject2())));
			// The question value (0 to 8) indexes the per-number count sound.
			questionSoundSourceInt[0] = App.soundCountTree[game.getQuestionArray()[0]];
			break;
		// if this is a candy jar counting game.
		case CANDY:

			root.setBackgroundResource(R.drawable.jars_bg2);
			layout.setBackgroundResource(R.drawable.jars);
			gridviews[0].setAdapter(new ImageAdapter(getBaseContext(), ImageAdapter.CUSTOM_ICON,getImageSource(game.getAnswerArray()[0], CANDY,
							game.getExtraObject2())));
			gridviews[1].setAdapter(new ImageAdapter(getBaseContext(), ImageAdapter.CUSTOM_ICON,getImageSource(game.getAnswerArray()[1], CANDY,
							game.getExtraObject2())));
			gridviews[2].setAdapter(new ImageAdapter(getBaseContext(), ImageAdapter.CUSTOM_ICON, getImageSource(game.getAnswerArray()[2],
					CANDY,game.getExtraObject2())));

			questionSoundSourceInt[0]=App.soundCountJar[game.getQuestionArray()[0]];
			
			break;
		}
		this.sound.playSound(questionSoundSourceInt[0]);
		this.flag = true;

	}

	// -----------------------------------------------------------------------------------------
	void initGameVars() {
		Display display = ((WindowManager) getBaseContext().getSystemService(
				Context.WINDOW_SERVICE)).getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		sound = new SoundEffect(this);

		this.winkAnimation = (ImageView) this.findViewById(R.id.winkAnimation);
		this.winkRunnable = new Runnable() {
			@Override
			public void run() {
				winkAnimation.setBackgroundResource(R.anim.animated_eyes);
				// Get the background, which has been compiled to an
				// AnimationDrawable object.
				AnimationDrawable frameAnimation = (AnimationDrawable) winkAnimation
						.getBackground();
				// Play the animation once from the start.
				frameAnimation.setOneShot(true);
				// Stopping first makes the one-shot animation replay from its first frame.
				frameAnimation.stop();
				sound.playSound(R.raw.penguin_eye_effect_sound);
				frameAnimation.start();
			}
		};

		// set the penguin sprite animation periodically
		wink = new Wink(120);
		wink.setPeriodRunnable(winkRunnable);
		wink.startWink();

		// initialize the button items of the layout
		previosButton = (Button) this.findViewById(R.id.previous);
		nextButton = (Button) this.findViewById(R.id.next);
		layout = (LinearLayout) this.findViewById(R.id.layout);

		// initialize gridviews
		this.gridviews = new GridView[3];
		gridviews[0] = (GridView) this.findViewById(R.id.gridView1);
		gridviews[1] = (GridView) this.findViewById(R.id.gridView2);
		gridviews[2] = (GridView) this.findViewById(R.id.gridView3);

		this.gridPanel = new ImageView[3];
		gridPanel[0] = (ImageView) this.findViewById(R.id.grid1);
		gridPanel[1] = (ImageView) this.findViewById(R.id.grid2);
		gridPanel[2] = (ImageView) this.findViewById(R.id.grid3);

		// initialize background swapping framelayout.
		root = (FrameLayout) this.findViewById(R.id.FrameLayout1);

		questionSoundSourceInt = new int[3];

		this.pro = new RepeatProtector();

	}

	// -----------------------------------------------------------------------

	/**
	 * Goes to next game or previous game. If you are at the newest game if you
	 * click next button it create a new game.
	 * 
	 * @param direction
	 */
	public void changeGame(int direction) {

		wink.resetWink();
		// controls if it worked before or not is protected. if true it is
		// protected
		if (!pro.isActive()) {
			// Locks input for 3500 ms so repeated taps cannot skip through several games.
			pro.startProtector(3500);
			wink.resetWink();
			switch (direction) {
			case PREVIOUS:
				gameIndex--;
				// Stepping back past the first game wraps to the newest one, or creates one if
				// there is only one.
				if (gameIndex < 0) {
					if (gameSize == 0)
						prepareQuestion();
					else
						gameIndex = gameSize;
				}
				break;
			case NEXT:
				gameIndex++;
				// Stepping forward past the newest game creates a new one.
				if (gameIndex > gameSize)
					prepareQuestion();
				break;
			}
			wink.resetWink();
			flag = false;
			loadGame();

		}

	}

	/**
	 * Runs jobs[index] once after jobLongs[index] ms. Each job starts the next, so the
	 * correct-answer chain waits 800, 1500 and 1500 ms. It stops once flag is false or the jobs
	 * run out.
	 */
	private void gameFinishAction(int index) {
		if (flag && index < jobs.length) {
			Task timer1 = new Task(this.jobs[index], 0, this.jobLongs[index]);
			timer1.execute1Time();
		}
	}

	/**
	 * controls the presses of answers buttons.
	 * 
	 * @param answerIndex
	 */
	public void checkTheGame(int answerIndex) {
		// Locks input for 2500 ms so one answer cannot be sent twice while its sounds play.
		if (!pro.isActive()) {
			// with doing interaction with users protected time occurs.
			pro.startProtector(2500);
			wink.resetWink();
			// determine right ansver is this or not...
			GameIndex game = gameArray.get(gameIndex);
			int correctAnswer = game.getQuestionArray()[0];

			if (game.getAnswerArray()[answerIndex] == correctAnswer) {

				// play random successSourceInt sound. in sequnce order
				// and then play sound of correct answer then go to next
				// game.

				gameSoundSourceInt = new int[2];

				// Correct answer: play a random praise sound, then the number, then move to the
				// next game.
				gameSoundSourceInt[0] = App.successSourceInt[Numeric
						.getRandomNumber(App.successSourceInt.length)];
				gameSoundSourceInt[1] =App.sound[game.getQuestionArray()[0]];

				jobs = new Runnable[3];
				jobs[0] = new Runnable() {
					@Override
					public void run() {
						letsSpeakTheMonsterWithArms();
						wink.resetWink();
						sound.playSound(gameSoundSourceInt[0]);
						gameFinishAction(1);
					}
				};
				jobs[1] = new Runnable() {
					@Override
					public void run() {
						sound.playSound(gameSoundSourceInt[1]);
						gameFinishAction(2);
					}
				};
				jobs[2] = new Runnable() {
					@Override
					public void run() {
						changeGame(NEXT);
					}
				};
				gameFinishAction(0);

			} else {

				gameSoundSourceInt = new int[2];
				// wrong answer: play the wrong sound, then the chosen number
				gameSoundSourceInt[0] = soundWrong;
				// Wrong answer: play the wrong sound, then the number the child chose. No game
				// change follows.
				gameSoundSourceInt[1] = App.sound[game.getAnswerArray()[answerIndex]];

				jobs = new Runnable[2];
				jobs[0] = new Runnable() {
					@Override
					public void run() {
						letsSpeakTheMonster();
						wink.resetWink();
						sound.playSound(gameSoundSourceInt[0]);
						gameFinishAction(1);
					}
				};
				jobs[1] = new Runnable() {
					@Override
					public void run() {
						sound.playSound(gameSoundSourceInt[1]);
					}
				};
				gameFinishAction(0);
			}
		}
	}

	/**
	 * sets click events for the answer panels, the next and previous buttons
	 * and the monster.
	 */
	public void initGameButtonListeners() {
		gridPanel[0].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkTheGame(0);
			}
		});
		gridPanel[1].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkTheGame(1);
			}
		});
		gridPanel[2].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkTheGame(2);
			}
		});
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
		this.winkAnimation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the penguin replays the current question.
				sound.playSound(questionSoundSourceInt[0]);
				wink.resetWink();
			}
		});

	}

	/**
	 * plays the animation that show the monster is speacking.
	 */
	public void letsSpeakTheMonster() {
		ImageView runningBuddy = (ImageView) this
				.findViewById(R.id.winkAnimation);
		runningBuddy.setBackgroundResource(R.anim.animated_mouth);
		// Get the background, which has been compiled to an AnimationDrawable
		// object.
		AnimationDrawable frameAnimation = (AnimationDrawable) runningBuddy
				.getBackground();
		frameAnimation.setOneShot(true);
		frameAnimation.stop();
		frameAnimation.start();
	}

	/**
	 * plays the animation that show the monster is speacking with arm motion
	 */
	public void letsSpeakTheMonsterWithArms() {
		ImageView runningBuddy = (ImageView) this
				.findViewById(R.id.winkAnimation);
		runningBuddy.setBackgroundResource(R.anim.animated_arms);
		// Get the background, which has been compiled to an AnimationDrawable
		// object.
		AnimationDrawable frameAnimation = (AnimationDrawable) runningBuddy
				.getBackground();
		frameAnimation.setOneShot(true);
		frameAnimation.stop();
		frameAnimation.start();
	}

	// ********************************************************************************************
	// LIFE CYCLE METHODS
	// ********************************************************************************************

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setContentView(R.layout.activity_count2);
		// initGameVars must run first; it creates the views, the sound player and the repeat
		// protector that prepareQuestion and loadGame use.
		initGameVars();
		prepareQuestion();
		initGameButtonListeners();
		loadGame();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.sound.resetThread();
		this.wink.killWink();
		// Clearing flag keeps any queued sound job from chaining into the next one.
		this.flag = false;
	}
}
