/*
 * Runs an addition quiz. Each round shows two addends as counts of one picture, the sum as a third
 * picture grid, and three number buttons, one of which holds the sum. prepareQuestion builds a
 * GameIndex and appends it to gameArray; changeGame moves gameIndex back through that history, or
 * past its end to create a new round; loadGame draws the round at gameIndex and reads it aloud.
 * Spoken sequences are arrays of Runnables in jobs, which gameFinishAction starts one by one, each
 * job calling it with the next index. The fields isGameFinished, isSoundPlaying, lockButtons,
 * isNewState and flag are shared across these paths to block navigation, taps or further jobs
 * while a sequence runs.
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
import android.widget.ImageButton;
import android.widget.ImageView;

import com.telrelor.gameviews.Wink;
import com.telrelor.tools.Numeric;
import com.telrelor.tools.SoundEffect;
import com.telrelor.tools.Task;

import java.util.ArrayList;
import java.util.List;

public class AdditionActivity extends Activity {

	Typeface tf;
	static final int PREVIOUS = -1, NEXT = 1;
	SoundEffect sound;
	/**
	 * Guards answer taps in checkTheGame and rejects repeated sums in prepareQuestion; it must
	 * exist before the first prepareQuestion call.
	 */
	RepeatProtector pro;
	/**
	 * Set by an answer tap so that the question read-out jobs in playQuestionSound skip their
	 * work; cleared when a read-out starts and in loadGame.
	 */
	boolean isNewState = false;
	/**
	 * True from a correct answer until the next-game job, so changeGame and the replay taps do
	 * nothing during the success sequence.
	 */
	boolean isGameFinished = false;
	/**
	 * Set whenever gameFinishAction schedules a job and cleared only by the last job of a
	 * sequence, so changeGame refuses to move while a sequence is still playing.
	 */
	boolean isSoundPlaying = false;
	/**
	 * Animations and effect objects
	 */
	ImageView winkAnimation;
	Wink wink;
	Runnable winkRunnable;

	Animation growthAndSmallAffect2;
	/**
	 * Separate instances let each of the five equation buttons run its own zoom in the success
	 * sequence without sharing one animation object.
	 */
	Animation[] growthAndSmallAffect;
	private Button q1, q2, plus, equal, result;
	private Button answer1, answer2, answer3;
	private ImageButton answer1Bg,answer2Bg,answer3Bg;
	GridView[] gridviews;
	Button nextButton;
	Button previosButton;
	Button plusButton;
	Button equalButton;
	private Button[] answerArray;
	private Button[] questionArray;

	View[] gameObjects;

	/**
	 * Static, so the index of the newest round is shared by every instance of this activity.
	 */
	static int gameActivtyIndex = 0;
	/**
	 * History of every round created, in order; gameIndex points at the one on screen and gameSize
	 * is its last index.
	 */
	List<GameIndex> gameArray = new ArrayList<GameIndex>(); // new Game ArrayList
	int gameIndex;
	int gameSize;
	/**
	 * Sum of the round on screen, set by loadGame and compared with the tapped button's value in
	 * checkTheGame.
	 */
	int answer;

	/**
	 * Sounds
	 */
	int soundPlus = R.raw.plus;
	int soundEqual = R.raw.equals_to;
	int soundEmpty = R.raw.empty;
	int soundWrong = R.raw.wrong;
	int[] gameSoundSourceInt;
	/**
	 * Allocated with three slots by prepareQuestion and filled by playQuestionSound, so
	 * prepareQuestion must run before the first read-out.
	 */
	int[] questionSoundSourceInt;


	// Schedules the job at the given index; each job chains to the next one
	private void gameFinishAction(int gameSoundIndex) {

		// While flag is false, no job is scheduled, which ends a running chain at its next step.
		// An index past the end of jobs also ends the chain.
		if (flag) {
			if (gameSoundIndex < jobs.length) {
				// jobs and jobLongs are indexed together; jobLongs has eight entries of 800, one
				// more than the longest job array.
				Task timer1 = new Task(jobs[gameSoundIndex], 0, jobLongs[gameSoundIndex]);
				timer1.execute1Time();
				isSoundPlaying = true;
			}
		}
	}

	/**
	 * Set on a correct answer so that the answer buttons ignore taps until loadGame clears it for
	 * the next round.
	 */
	boolean lockButtons = false;

	public void initGameVars() {
		growthAndSmallAffect2 = AnimationUtils.loadAnimation(this, R.anim.zoomeffect);
		growthAndSmallAffect = new Animation[6];
		growthAndSmallAffect[0] = AnimationUtils.loadAnimation(this, R.anim.zoomeffect);
		growthAndSmallAffect[1] = AnimationUtils.loadAnimation(this, R.anim.zoomeffect);
		growthAndSmallAffect[2] = AnimationUtils.loadAnimation(this, R.anim.zoomeffect);
		growthAndSmallAffect[3] = AnimationUtils.loadAnimation(this, R.anim.zoomeffect);
		growthAndSmallAffect[4] = AnimationUtils.loadAnimation(this, R.anim.zoomeffect);
		growthAndSmallAffect[5] = AnimationUtils.loadAnimation(this, R.anim.zoomeffect);
		sound = new SoundEffect(this);
		winkAnimation = (ImageView) findViewById(R.id.winkAnimation);
		// Replays the eye animation and its sound each time wink runs this runnable. wink is
		// restarted through resetWink on most taps and sequence steps.
		winkRunnable = new Runnable() {
			@Override
			public void run() {
				// Resetting the background and calling stop before start makes the one-shot frame
				// animation begin again from its first frame on every run.
				winkAnimation.setBackgroundResource(R.anim.animated_eyes);
				AnimationDrawable frameAnimation = (AnimationDrawable) winkAnimation.getBackground();
				frameAnimation.setOneShot(true);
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
		gridviews = new GridView[3];
		gridviews[0] = (GridView) findViewById(R.id.gridView1);
		gridviews[1] = (GridView) findViewById(R.id.gridView2);
		gridviews[2] = (GridView) findViewById(R.id.gridView3);
		answer1 = (Button) findViewById(R.id.answer1); // Text Button
		answer2 = (Button) findViewById(R.id.answer2);
		plus = (Button) findViewById(R.id.plus);
		equal = (Button) findViewById(R.id.equal);
		q1 = (Button) findViewById(R.id.q1);
		q2 = (Button) findViewById(R.id.q2);
		result = (Button) findViewById(R.id.result); 
		answer3 = (Button) findViewById(R.id.answer3);
		answer1Bg = (ImageButton) findViewById(R.id.answer1Bg);
		answer2Bg = (ImageButton) findViewById(R.id.answer2Bg);
		answer3Bg = (ImageButton) findViewById(R.id.answer3Bg);
		answer1Bg.setBackgroundResource(R.drawable.animated_button);
		answer2Bg.setBackgroundResource(R.drawable.animated_button);
		answer3Bg.setBackgroundResource(R.drawable.animated_button);
		answerArray = new Button[3];
		answerArray[0] = answer1;
		answerArray[1] = answer2;
		answerArray[2] = answer3;
		
		// All views that make up a round, gathered in one array.
		View[] objects = {gridviews[0], gridviews[1], q1, q2, answer1, answer2, answer3, result, plus, equal};
		gameObjects = objects;

		try {

			tf = Typeface.createFromAsset(getAssets(), "font/HirukoBlackAlternate.ttf");

			q1.setTypeface(tf);
			q2.setTypeface(tf);
			result.setTypeface(tf);
			answer1.setTypeface(tf);
			answer2.setTypeface(tf);
			answer3.setTypeface(tf);
			plus.setTypeface(tf);
			equal.setTypeface(tf);
			// Order matches the spoken equation, so that index i of questionArray is animated with
			// sound i+1 of the success sequence.
			questionArray = new Button[5];
			questionArray[0] = q1;
			questionArray[1] = plus;
			questionArray[2] = q2;
			questionArray[3] = equal;
			questionArray[4] = result;

		} catch (Exception e) {
		}

		pro = new RepeatProtector();
	}

	/**
	 * Navigation buttons move between rounds, the two addend buttons speak their own number, the
	 * sign buttons speak their sign, and the result button and character replay the whole question
	 * unless a success sequence is running.
	 */
	public void initGameButtonListeners() {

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
		q1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GameIndex game = gameArray.get(gameIndex);
				// The number shown doubles as the index into App.sound, so 4 plays App.sound[4].
				int index = game.getQuestionArray()[0];
				sound.playSound(App.sound[index]);
				wink.resetWink();
			}
		});
		q2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GameIndex game = gameArray.get(gameIndex);
				int index = game.getQuestionArray()[1];
				sound.playSound(App.sound[index]);
				wink.resetWink();
			}
		});
		plus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sound.playSound(soundPlus);
			}
		});
		equal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sound.playSound(soundEqual);
			}
		});

		result.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isGameFinished) {
					playQuestionSound();
					wink.resetWink();
				}
			}
		});
		winkAnimation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isGameFinished) {
					playQuestionSound();
					wink.resetWink();
				}
			}
		});
		// Each answer button passes its slot index, 0 to 2, to checkTheGame and shows its
		// background as pressed until resetButtons runs.
		answer1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!lockButtons) {
					checkTheGame(0);
					answer1Bg.setPressed(true);
				}
			}
		});
		answer2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!lockButtons) {
					checkTheGame(1);
					answer2Bg.setPressed(true);
				}				
			}
		});
		answer3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!lockButtons) {
					checkTheGame(2);
					answer3Bg.setPressed(true);
				}				
			}
		});
	}
	
	/**
	 * Clears the pressed look set by the answer taps. It is called at the end of the wrong-answer
	 * sequence and after the next-game job loads a new round.
	 */
	public void resetButtons() {
		answer1Bg.setPressed(false);
		answer2Bg.setPressed(false);
		answer3Bg.setPressed(false);

	}

	/**
	 * Same restart pattern as the eye animation, using the mouth frames; used when a wrong answer
	 * is announced.
	 */
	public void letsSpeakTheMonster() {
		ImageView winkAnimation = (ImageView) findViewById(R.id.winkAnimation);
		winkAnimation.setBackgroundResource(R.anim.animated_mouth);
		AnimationDrawable frameAnimation = (AnimationDrawable) winkAnimation.getBackground();
		frameAnimation.setOneShot(true);
		frameAnimation.stop();
		frameAnimation.start();
	}

	/**
	 * Arm frames, played with the success sound and at the start of each question read-out.
	 */
	public void letsSpeakTheMonsterWithArms() {
		ImageView winkAnimation = (ImageView) findViewById(R.id.winkAnimation);
		winkAnimation.setBackgroundResource(R.anim.animated_arms);
		AnimationDrawable frameAnimation = (AnimationDrawable) winkAnimation.getBackground();
		frameAnimation.setOneShot(true);
		frameAnimation.stop();
		frameAnimation.start();
	}

	int[] jobLongs = { 800, 800, 800, 800, 800, 800, 800, 800 };
	Runnable[] jobs;

	/**
	 * Checks the tapped slot against answer and builds the matching job chain. A correct tap gives
	 * seven jobs: success sound, both addends, both signs and the sum are spoken with zooms, then
	 * the next round. A wrong tap gives two jobs: the wrong sound, then the chosen number. Taps
	 * while pro is active are ignored; each accepted tap starts it with 2500.
	 */
	public void checkTheGame(int gameNumber) {
		if (!pro.isActive()) {
			pro.startProtector(2500);
			wink.resetWink();
			GameIndex game = gameArray.get(gameIndex);
			// Stops any question read-out still in its chain, since its jobs check isNewState
			// before playing.
			isNewState = true;
			// Example: with answer 7 and answer array {3, 7, 5}, a tap on slot 1 takes the success
			// branch and a tap on slot 0 takes the wrong branch and speaks 3.
			if (game.getAnswerArray()[gameNumber] == answer) {
				isGameFinished = true;
				lockButtons = true;
				result.setText("" + answer);
				answerArray[gameNumber].startAnimation(growthAndSmallAffect2);
				gameSoundSourceInt = new int[6];
				gameSoundSourceInt[0] = App.successSourceInt[Numeric.getRandomNumber(App.successSourceInt.length)];
				gameSoundSourceInt[1] = App.sound[game.getQuestionArray()[0]];
				gameSoundSourceInt[2] = soundPlus;
				gameSoundSourceInt[3] = App.sound[game.getQuestionArray()[1]];
				gameSoundSourceInt[4] = soundEqual;
				gameSoundSourceInt[5] = App.sound[game.getAnswerArray()[gameNumber]];
				// Replacing jobs means any chain already running picks its next step from this new
				// array.
				jobs = new Runnable[7]; 
				jobs[0] = new Runnable() { // Success sound
					public void run() {
						wink.resetWink();
						sound.playSound(gameSoundSourceInt[0]);
						letsSpeakTheMonsterWithArms();
						gameFinishAction(1);
					}
				};
				jobs[1] = new Runnable() { // Question1
					public void run() {
						wink.resetWink();
						questionArray[0].startAnimation(growthAndSmallAffect[0]);
						sound.playSound(gameSoundSourceInt[1]);
						gameFinishAction(2);
					}
				};

				jobs[2] = new Runnable() { // Plus
					public void run() {
						wink.resetWink();
						questionArray[1].startAnimation(growthAndSmallAffect[1]);
						sound.playSound(gameSoundSourceInt[2]);
						gameFinishAction(3);
					}
				};
				jobs[3] = new Runnable() { // Question2
					public void run() {
						wink.resetWink();
						questionArray[2].startAnimation(growthAndSmallAffect[2]);
						sound.playSound(gameSoundSourceInt[3]);
						gameFinishAction(4);
					}
				};
				jobs[4] = new Runnable() { // Equal
					public void run() {
						wink.resetWink();
						questionArray[3].startAnimation(growthAndSmallAffect[3]);
						sound.playSound(gameSoundSourceInt[4]);
						gameFinishAction(5);
					}
				};
				jobs[5] = new Runnable() { // Answer
					public void run() {
						wink.resetWink();
						questionArray[4].startAnimation(growthAndSmallAffect[4]);
						sound.playSound(gameSoundSourceInt[5]);
						gameFinishAction(6);
					}
				};
				// The flags are cleared before changeGame because changeGame does nothing while
				// isGameFinished or isSoundPlaying is set.
				jobs[6] = new Runnable() { // Next game
					public void run() {
						wink.resetWink();
						isGameFinished = false;
						isSoundPlaying = false;
						changeGame(NEXT);
						resetButtons();
					}
				};
				gameFinishAction(0);
			} else {
				// After a wrong answer, buttons stay unlocked and isGameFinished stays false, so
				// the child can try again once the two sounds have run.
				jobs = new Runnable[2];
				gameSoundSourceInt = new int[2];
				gameSoundSourceInt[0] = soundWrong;
				gameSoundSourceInt[1] = App.sound[game.getAnswerArray()[gameNumber]];

				jobs[0] = new Runnable() { // Play the wrong sound
					public void run() {
						letsSpeakTheMonster();
						wink.resetWink();
						sound.playSound(gameSoundSourceInt[0]);
						gameFinishAction(1);
					}
				};
				jobs[1] = new Runnable() { // Play the chosen number
					public void run() {
						wink.resetWink();
						sound.playSound(gameSoundSourceInt[1]);
						resetButtons();
						isSoundPlaying = false;
					}
				};
				gameFinishAction(0);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setContentView(R.layout.activity_addition2);
		// Order matters: initGameVars creates pro and the views, prepareQuestion needs pro and
		// fills gameArray, and loadGame needs both plus questionSoundSourceInt.
		initGameVars();
		prepareQuestion();
		initGameButtonListeners();
		loadGame();
	
	}

	/**
	 * Change game according to register
	 * 
	 * @param register
	 *            -1 ,0, 1
	 */
	public void changeGame(int register) {
		// PREVIOUS steps back and wraps from the first round to the newest, so with gameSize 2
		// moving back from index 0 gives index 2. With only one round, a new round is created
		// instead. NEXT past the newest round creates a new one, and 0 reloads the current round.
		// Nothing moves while a success sequence or a read-out is playing.
		wink.resetWink();
		if (!isGameFinished && !isSoundPlaying) {
			switch (register) {
			case PREVIOUS:
				gameIndex--;
				if (gameIndex < 0) {
					if (gameSize == 0) {
						prepareQuestion();
					} else {
						gameIndex = gameSize;
					}
				}
				break;
			case NEXT:
				gameIndex++;
				if (gameIndex > gameSize) {
					prepareQuestion();
				}
				break;
			case 0:
				break;
			}
			wink.resetWink();
			// Clearing flag stops the old chain scheduling another job; loadGame sets it again
			// before starting the new read-out.
			flag = false;
			loadGame();
		}
	}

	/**
	 * Builds a new round, appends it to gameArray, and points gameIndex and gameActivtyIndex at
	 * it. The answer slot is drawn first, then the two addends and their sum. If pro rejects the
	 * sum, the whole round is drawn again by recursion. Two distractors are then redrawn until
	 * each differs from the sum and from each other.
	 */
	GameIndex prepareQuestion() {
		int questionIndex = 2;
		int[] answerArray;
		int[] questionArray;
		int answerIndex = Numeric.getRandomNumber(3);

		answerArray = new int[3];
		questionArray = new int[3];
		questionSoundSourceInt = new int[3];

		int number1 = Numeric.getRandomNumber(10);
		questionArray[0] = number1;
		// The second bound is 10 minus the first addend, which keeps the sum within the same bound
		// used for the distractors.
		int number2 = Numeric.getRandomNumber(10 - number1);
		questionArray[1] = number2;
		int question = number1 + number2;
		questionArray[2] = question;

		int answer = question;
		answerArray[answerIndex] = answer;

		// When the protector rejects this sum as a repeat, a further question is prepared in its
		// place.
		if (pro.controlLastAnswers(answer)) {
			pro.setLastAnswer(answer);
		} else {
			return prepareQuestion();
		}
		int answer1;
		for (answer1 = Numeric.getRandomNumber(10); answer1 == question; answer1 = Numeric.getRandomNumber(10)) {
		}
		int answer2;
		for (answer2 = Numeric.getRandomNumber(10); answer2 == question || answer2 == answer1; answer2 = Numeric
				.getRandomNumber(10)) {
		}

		// Fills the two slots the sum does not occupy. Example: answerIndex 1 with sum 7 and
		// distractors 3 and 5 gives {3, 7, 5}; answerIndex 2 gives {5, 3, 7}.
		switch (answerIndex) {
		case 0:
			answerArray[1] = answer1;
			answerArray[2] = answer2;
			break;
		case 1:
			answerArray[0] = answer1;
			answerArray[2] = answer2;
			break;
		case 2:
			answerArray[1] = answer1;
			answerArray[0] = answer2;
			break;
		}
		GameIndex game = new GameIndex(questionIndex, answerIndex, questionArray, answerArray);
		gameArray.add(game);
		// gameSize is the index of the last round, not the count of rounds.
		gameSize = gameArray.size() - 1;

		gameActivtyIndex = gameSize;
		gameIndex = gameActivtyIndex;
		return game;
	}

	int[] gameIcons = { R.drawable.icon_1, R.drawable.icon_2, R.drawable.icon_3, R.drawable.icon_4, R.drawable.icon_5,
			R.drawable.icon_6, R.drawable.icon_7, R.drawable.icon_8, R.drawable.icon_9, R.drawable.icon_10,
			R.drawable.icon_11, R.drawable.icon_12, R.drawable.icon_13, R.drawable.icon_14, R.drawable.icon_15,
			R.drawable.icon_16 };
	StateListDrawable icon1;
	StateListDrawable icon2;
	StateListDrawable icon3;

	/**
	 * Returns numOfObject copies of one icon, so the grid shows that many equal pictures. A count
	 * of zero gives an empty grid.
	 */
	private int[] getImageSource(int numOfObject, int imageId) {

		int[] icons = new int[numOfObject];

		for (int i = 0; i < numOfObject; i++) {
			icons[i] = gameIcons[imageId];
		}
		return icons;
	}

	/**
	 * Reads the question aloud in three chained jobs: first addend, plus, second addend. Every job
	 * checks isNewState, so an answer tap during the read-out stops the remaining steps. Only the
	 * last job clears isSoundPlaying.
	 */
	private void playQuestionSound() {
		GameIndex game = gameArray.get(gameIndex);
		int question1 = game.getQuestionArray()[0];
		int question2 = game.getQuestionArray()[1];
		questionSoundSourceInt[0] = App.sound[question1];
		questionSoundSourceInt[1] = soundPlus;
		questionSoundSourceInt[2] = App.sound[question2];
		// A read-out asked for after an answer plays; an answer tapped later stops it again.
		isNewState = false;

		jobs = new Runnable[3];
		jobs[0] = new Runnable() { // Question1
			public void run() {
				if(!isNewState) {
					letsSpeakTheMonsterWithArms();
					sound.playSound(questionSoundSourceInt[0]);
					gameFinishAction(1);				
				}
			}
		};

		jobs[1] = new Runnable() { // Plus
			public void run() {
				if(!isNewState) {
					sound.playSound(questionSoundSourceInt[1]);
					gameFinishAction(2);
				}
			}
		};
		jobs[2] = new Runnable() { // Question2
			public void run() {
				if(!isNewState) {
					sound.playSound(questionSoundSourceInt[2]);
					isSoundPlaying = false;
				}
			}

		};
		gameFinishAction(0);
	}

	/**
	 * Gate for gameFinishAction. Cleared by changeGame and onDestroy, and set by loadGame just
	 * before its read-out starts.
	 */
	boolean flag = true;

	/**
	 * Load or reload the game
	 */
	void loadGame() {
		// Question and answer colours are drawn separately from App.colors, so they may differ or
		// match.
		int questionColor = App.colors[Numeric.getRandomNumber(App.colors.length)];
		int answerColor = App.colors[Numeric.getRandomNumber(App.colors.length)];
		GameIndex game = gameArray.get(gameIndex);
		int question1 = game.getQuestionArray()[0];
		int question2 = game.getQuestionArray()[1];
		int questionResult = game.getQuestionArray()[2];
		// The correct sum is kept in the field because checkTheGame compares against it rather
		// than against the answer array.
		answer = questionResult;
		int answer1 = game.getAnswerArray()[0];
		int answer2 = game.getAnswerArray()[1];
		int answer3 = game.getAnswerArray()[2];

		q1.setText("" + question1);
		q2.setText("" + question2);
		q1.setTextColor(questionColor);
		q2.setTextColor(questionColor);
		result.setTextColor(questionColor);

		this.answer1.setText("" + answer1);
		this.answer2.setText("" + answer2);
		this.answer3.setText("" + answer3);

		this.answer1.setTextColor(answerColor);
		this.answer2.setTextColor(answerColor);
		this.answer3.setTextColor(answerColor);

		result.setText("?");

		// Index 0 is redrawn until another is picked, so icon_1 never appears in the grids; all
		// three grids use the same icon.
		int imageId = Numeric.getRandomNumber(gameIcons.length);
		while (imageId == 0) {
			imageId = Numeric.getRandomNumber(gameIcons.length);
		}
		gridviews[0].setAdapter(new ImageAdapter(getBaseContext(), ImageAdapter.GROUP, getImageSource(question1, imageId)));
		gridviews[1].setAdapter(new ImageAdapter(getBaseContext(), ImageAdapter.GROUP, getImageSource(question2, imageId)));
		gridviews[2].setAdapter(new ImageAdapter(getBaseContext(), ImageAdapter.GROUP, getImageSource(questionResult, imageId)));

		// flag must be true before playQuestionSound, or gameFinishAction would skip its first job
		// and the round would start silent.
		flag = true;
		playQuestionSound();
		lockButtons = false;
		isNewState = false;
		isGameFinished = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		sound.resetThread();
		wink.killWink();
		// Clearing flag stops any chain still running from scheduling further jobs after the
		// activity is gone.
		flag = false;
	}
}
