/*
 * Runs a counting game in which fish swim on screen and the child taps the answer button whose
 * number equals the fish count. prepareQuestion builds a question and appends it to the static
 * gameArray. loadGame shows the entry at gameIndex on the four answer buttons and fills group 0 of
 * the shared DraggableViewAdaptor with fish. A background thread then moves those fish every 100
 * ms through a main-thread Handler. checkGame and changeGame react to taps by running delayed
 * sound jobs through gameFinishAction, and loadGame resets flag and lockButtons for each question.
 */
package com.lordalio.android.kidsmathlite;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.telrelor.gameviews.Wink;
import com.telrelor.tools.Graphics;
import com.telrelor.tools.Numeric;
import com.telrelor.tools.SoundEffect;
import com.telrelor.tools.Task;

import java.util.ArrayList;
import java.util.List;

public class AquariumActivity extends Activity
{

	/**
	 * Delayed steps of the current answer reaction; gameFinishAction runs jobs[i], and each job
	 * schedules jobs[i + 1].
	 */
	Runnable[] jobs;
	int gameIndex;
	int gameSize;
	int gameSoundSourceInt[];
	int answer;
	int[] questionSoundSourceInt;
	Bitmap resizedBitmap;
	final float baseScreenWidth = 800;
	final float baseScreenHeight = 480;
	static float scaleWidth;
	static float scaleHeight;
	static float scale;
	/**
	 * False stops gameFinishAction from scheduling; loadGame sets it true for each shown question.
	 */
	boolean flag = true;
	/**
	 * Set after a correct answer so further taps are ignored until loadGame clears it.
	 */
	boolean lockButtons = false;
	static DraggableViewAdaptor images;
	static AquariumView view;
	/**
	 * Delay passed to Task for the job at the same index; the eight entries cover the three jobs
	 * of the longest chain.
	 */
	int[] jobLongs = new int[]
	{ 800, 800, 800, 800, 800, 800, 800, 800 };
	/**
	 * Pattern types for drawPattern: NUMBER draws the amount, EMPTY returns the input unchanged,
	 * and any other value, ICON included, returns a plain copy.
	 */
	static final int NUMBER = 0;
	static final int ICON = 1;
	static final int EMPTY = 3;
	/**
	 * Swim directions, stored in each fish Child's extraParam1 and read by moveFish.
	 */
	static final int LEFT = 0;
	static final int RIGHT = 1;
	static final int PREVIOUS = -1;
	static final int NEXT = 1;
	/**
	 * Static, so questions made by earlier instances of this activity stay reachable through the
	 * previous and next buttons.
	 */
	static List<GameIndex> gameArray = new ArrayList<GameIndex>();
	int screenWidth;
	int screenHeight;
	SoundEffect sound;
	Typeface tf;
	Button previosButton;
	Button nextButton;
	int soundPlus = R.raw.plus;
	int soundEqual = R.raw.equals_to;
	int soundEmpty = R.raw.empty;
	int soundWrong = R.raw.wrong;
	int question = R.raw.how_many_fish_do_you_see;
	int bubble_pop = R.raw.bubble_pop;
	static int fish_sound = R.raw.fish_sound;
	int fish[] =
	{ R.drawable.f1, R.drawable.f2, R.drawable.f3, R.drawable.f4, R.drawable.f5, R.drawable.f6, R.drawable.f7, R.drawable.f8, R.drawable.f9, R.drawable.f10
	};
	int penguenAnimation = 1;
	Wink wink;
	ImageView winkAnimation;
	static int gameActivtyIndex = 0;
	Animation growthAndSmallAffect2;
	Button[] gameObjects;
	GridView[] gridviews;
	Animation[] growthAndSmallAffect;
	Thread thread;
	static boolean threadFlag, actionSetted, jobsSetted, animationFlag;
	private Handler handler, action;
	private Button answer1;
	private Button answer2;
	private Button answer3;
	private Button answer4;

	/**
	 * Refills the pool with 0 to 8, each value at the index equal to itself, which pickANumber
	 * relies on when it marks its pick.
	 */
	public void resetArray()
	{
		randomNumbers = new int[9];

		for (int j = 0; j < randomNumbers.length; j++)
		{
			randomNumbers[j] = j;
		}
	}

	/**
	 * Draws random slots until one is not -1, then marks that slot used. After resetArray the pool
	 * holds value j at index j, so writing -1 at index output removes exactly the picked value,
	 * and successive calls return distinct values from 0 to 8.
	 */
	public int pickANumber()
	{
		int output = randomNumbers[Numeric.getRandomNumber(randomNumbers.length)];

		while (output == -1)
		{
			output = randomNumbers[Numeric.getRandomNumber(randomNumbers.length)];
		}

		randomNumbers[output] = -1;
		return output;
	}

	/**
	 * Picks the count first and then four answers from the same pool, so the answers differ from
	 * the count and from each other; overwriting one random slot with the count leaves exactly one
	 * right answer. For example, count 5 and answers 2, 7, 0, 3 with slot 1 overwritten give 2, 5,
	 * 0, 3.
	 */
	GameIndex prepareQuestion()
	{
		int questionIndex = 0, answerIndex = Numeric.getRandomNumber(3);
		int[] answerArray = new int[4];
		int[] questionArray = new int[1];
		questionSoundSourceInt = new int[3];
		resetArray();
		questionArray[0] = pickANumber();

		// dont repeat right answer
		answerArray[0] = pickANumber();
		answerArray[1] = pickANumber();
		answerArray[2] = pickANumber();
		answerArray[3] = pickANumber();

		answerArray[Numeric.getRandomNumber(4)] = questionArray[0]; // mix right answer

		GameIndex game = new GameIndex(questionIndex, answerIndex, questionArray, answerArray);
		gameArray.add(game);
		// gameSize holds the last valid index, not the number of questions.
		gameSize = gameArray.size() - 1;
		gameActivtyIndex = gameSize;
		gameIndex = gameActivtyIndex;
		return game;
	}

	/**
	 * The paint color comes from App.colors[amount], so amount must index that array. Drawing goes
	 * onto a mutable ARGB_8888 copy, leaving input itself untouched.
	 */
	public Bitmap drawPattern(int type, int amount, int color, Bitmap input)
	{
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTypeface(tf);
		int myColor = App.colors[amount];
		paint.setColor(myColor);
		paint.setTextSize(105 * scaleWidth);
		paint.setStrokeWidth(15);
		Bitmap tempBitmap = input.copy(Bitmap.Config.ARGB_8888, true);
		Canvas temp = new Canvas(tempBitmap);
		switch (type)
		{
		// NUMBER falls through to default, so the copy carrying the text is what gets returned.
		case NUMBER:
			temp.drawText(amount + "", 15 * scaleWidth, 90 * scaleHeight, paint);
		default:
			input = tempBitmap;
			break;
		// EMPTY returns the original bitmap, not a copy.
		case EMPTY:
			break;
		}
		return input;
	}

	/**
	 * resetArray replaces these values before every pick, so pickANumber never reads them.
	 */
	private int[] randomNumbers = new int[]
	{ 1, 2, 3, 4, 5, 6, 7, 8, 9 };
	private int[] screenParts = new int[]
	{ 1, 2, 3, 4, 5, 6, 7, 8 };

	/**
	 * Requires prepareQuestion to have filled gameArray at gameIndex; one random color is shared
	 * by all four buttons.
	 */
	void loadGame()
	{
		int answerColor = App.colors[Numeric.getRandomNumber(App.colors.length)];
		GameIndex game = gameArray.get(gameIndex);

		answer1.setText(game.getAnswerArray()[0] + "");
		answer2.setText(game.getAnswerArray()[1] + "");
		answer3.setText(game.getAnswerArray()[2] + "");
		answer4.setText(game.getAnswerArray()[3] + "");

		answer1.setTextColor(answerColor);
		answer2.setTextColor(answerColor);
		answer3.setTextColor(answerColor);
		answer4.setTextColor(answerColor);

		questionSoundSourceInt = new int[1];
		questionSoundSourceInt[0] = question;

		Group fishes = new Group();
		int x = 10, y = 10, upGroupType = 3;
		fishes.x = x;
		fishes.y = y;
		Child fishChild;
		// onDraw and the swim loop read only group 0, so the old fish are cleared before the new
		// group is added.
		images.resetGroup();
		// A fresh pool gives each fish its own row from pickANumber.
		resetArray();
		// One fish per unit of the count, so the correct answer equals the number of fish drawn.
		for (int i = 0; i < game.getQuestionArray()[0]; i++)
		{
			int direction = Numeric.getRandomNumber(2); // either left or right
			int fishNumber = Numeric.getRandomNumber(9) + 1;

			// These locals hide the static scale fields; both divisions are integer, so on an 800
			// by 480 screen each fish is scaled to 100 by 96.
			float scaleWidth = screenWidth / 8, scaleHeight = screenHeight / 5;
			resizedBitmap = Graphics.scalePicture(getBaseContext(), fish[fishNumber], scaleWidth, scaleHeight);

			// A LEFT fish gets the mirrored bitmap, and moveFish mirrors it again whenever the
			// fish turns.
			if (direction == LEFT)
			{
				resizedBitmap = Graphics.flipBitmap(resizedBitmap);
			}

			// On 800 by 480, x is a multiple of 47 (800 / 17 in integer division) and y is 0 to 8
			// times 30, with no two fish sharing a y.
			x = screenWidth / 17 * (Numeric.getRandomNumber(9) + 1);
			y = screenHeight / 16 * pickANumber();
			fishChild = new Child(upGroupType, x, y, resizedBitmap, 1);
			int speed = Numeric.getRandomNumber(5) + 1;
			fishes.addChild(fishChild, direction, speed);
		}

		images.addGroup(fishes);

		for (int i = 0; i < gameObjects.length; i++)
		{
			gameObjects[i].setVisibility(View.VISIBLE);

		}
		view.invalidate();

		sound.playSound(question);
		// Taps and the job chain are re-enabled only once the new question is on screen.
		lockButtons = false;
		flag = true;
	}

	Runnable fishTouchRunnable;
	Runnable winkRunnable;

	/**
	 * Must run after setContentView, since every view here comes from findViewById; it also sets
	 * the static images adaptor that AquariumView and the swim loop read.
	 */
	void initGameVars()
	{

		// Runs through the view's Handler when a fish is touched; it reads sound only when run, so
		// creating sound afterwards works.
		fishTouchRunnable = new Runnable()
		{
			public void run()
			{
				wink.resetWink();
				sound.playSound(fish_sound);
			}
		};
		sound = new SoundEffect(this);
		winkAnimation = (ImageView) findViewById(R.id.winkAnimation);
		winkRunnable = new Runnable()
		{
			public void run()
			{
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

		// get screen specification, width, height and ratio

		Display display = ((WindowManager) getBaseContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		// The product is the screen area; dividing by 384000, the 800 by 480 base area, gives an
		// area ratio. For 1280 by 800 that is 1024000 / 384000 = 2.67, while scaleWidth is 1280 /
		// 800 = 1.6.
		float displayRatio = screenWidth * screenHeight;
		scale = displayRatio / 384000;
		scaleWidth = screenWidth / baseScreenWidth;
		scaleHeight = screenHeight / baseScreenHeight;
		answer1 = (Button) findViewById(R.id.answer1);
		answer2 = (Button) findViewById(R.id.answer2);
		answer3 = (Button) findViewById(R.id.answer3);
		answer4 = (Button) findViewById(R.id.answer4);
		tf = Typeface.createFromAsset(getAssets(), "font/HirukoBlackAlternate.ttf");
		answer1.setTypeface(tf);
		answer2.setTypeface(tf);
		answer3.setTypeface(tf);
		answer4.setTypeface(tf);

		// Index order matches the argument each button passes to checkGame, which hides
		// gameObjects[index] for the tapped button.
		Button[] objects =
		{ answer1, answer2, answer3, answer4 };
		gameObjects = objects;

		// Static, so AquariumView reaches it through the class.
		images = new DraggableViewAdaptor(this);

		view = (AquariumView) findViewById(R.id.aquariumView1);
		view.setFishTouch(fishTouchRunnable);

	}

	/**
	 * Moves the fish one pixel at a time, extraParam2 steps per call, in the direction held by
	 * extraParam1. At an edge it mirrors the bitmap and flips the direction: left turns once x is
	 * 0 or less, right once the right edge passes screenWidth. A speed of 3 moves a fish 3 pixels
	 * per 100 ms tick, and any other direction value leaves it still.
	 */
	public void moveFish(Child fishChild)
	{
		switch (fishChild.getExtraParam1())
		{
		case LEFT:

			for (int i = 0; i < fishChild.getExtraParam2(); i++)
			{
				fishChild.x--;
				view.invalidate();
			}

			if (fishChild.x <= 0)
			{
				fishChild.child = Graphics.flipBitmap(fishChild.child);
				fishChild.setExtraParam1(RIGHT);

			}

			break;
		case RIGHT:

			for (int i = 0; i < fishChild.getExtraParam2(); i++)
			{
				fishChild.x++;
				view.invalidate();
			}

			if (fishChild.x + fishChild.child.getWidth() > screenWidth)
			{
				fishChild.child = Graphics.flipBitmap(fishChild.child);
				fishChild.setExtraParam1(LEFT);
			}

			break;
		default:
			break;
		}

	}

	public void letFishesSwim()
	{
		// threadFlag is static, so only one activity instance at a time runs the swim thread. The
		// loop ends when onDestroy interrupts it, and the next instance starts its own.
		if (!threadFlag)
		{

			handler = new Handler();
			action = new Handler();

			Runnable runnable = new Runnable()
			{

				public void run()
				{
					try
					{

						while (true)
						{
							// An interrupt during this sleep throws InterruptedException and ends
							// the loop.
							Thread.sleep(100);
							handler.post(new Runnable()
							{
								public void run()
								{
									// Runs on the main thread, where the Handler was made in
									// onCreate, so moveFish and invalidate run on the thread that
									// owns the view.
									for (int i = 0; i < images.getGroup(0).getChildSize(); i++)
									{
										Child fishChild = images.getGroup(0).getChild(i);
										moveFish(fishChild);
									}
								}
							});
						}
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();
					}

				}

			};

			thread = new Thread(runnable);
			thread.start();
			threadFlag = true;
		}

	}

	/**
	 * Order matters: views and images come first, a question must exist before loadGame reads
	 * gameArray, and the swim loop starts last, once group 0 holds fish.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setContentView(R.layout.activity_aquarium);
		initGameVars();
		prepareQuestion();
		initGameButtonListeners();
		loadGame();
		letFishesSwim();
	}

	private void initGameButtonListeners()
	{

		answer1.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v)
			{
				checkGame(0);
			}
		});

		answer2.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v)
			{
				checkGame(1);
			}
		});
		answer3.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v)
			{
				checkGame(2);
			}
		});
		answer4.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v)
			{
				checkGame(3);
			}
		});
		winkAnimation.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v)
			{
				sound.playSound(question);

			}
		});
		previosButton.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v)
			{
				changeGame(PREVIOUS);
			}
		});
		nextButton.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v)
			{
				changeGame(NEXT);
			}
		});

	}

	/**
	 * PREVIOUS steps back and wraps to the newest question; at the first question with only one
	 * stored, a new question is made instead. NEXT past the newest makes a new question.
	 */
	public void changeGame(int direction)
	{
		wink.resetWink();
		switch (direction)
		{
		case PREVIOUS:
			gameIndex--;

			// With three stored questions (gameSize 2), going back from index 0 wraps to 2; with
			// one stored, prepareQuestion appends and moves gameIndex to the new one.
			if (gameIndex < 0)
			{
				if (gameSize == 0)
				{
					prepareQuestion();
				}
				else
				{
					gameIndex = gameSize;
				}
			}
			break;
		case NEXT:
			gameIndex++;
			// For example, at index 2 with gameSize 2, next gives 3, so prepareQuestion appends a
			// question and sets gameIndex to it.
			if (gameIndex > gameSize)
			{ // new question
				prepareQuestion();
			}
			break;
		}
		wink.resetWink();
		// Stops any pending answer-job chain from the previous question; loadGame sets it true
		// again, so the job already pending is cancelled too.
		flag = false;
		if (timer1 != null)
		{
			timer1.stop();
		}
		loadGame();
	}

	/**
	 * On a correct answer, runs the praise sound, the spoken number and then the next question. On
	 * a wrong answer, runs a wrong sound and hides the tapped button. After a correct answer,
	 * lockButtons ignores further taps until loadGame shows the next question.
	 */
	protected void checkGame(final int index)
	{
		if (lockButtons)
		{
			return;
		}

		// index is the button position, 0 to 3, matching the four answer slots.
		GameIndex game = gameArray.get(gameIndex);
		// default wrong sound or success source
		gameSoundSourceInt = new int[2];

		if (game.getAnswerArray()[index] == game.getQuestionArray()[0])
		{
			gameSoundSourceInt[0] = App.successSourceInt[Numeric.getRandomNumber(App.successSourceInt.length)];
			// Spoken number for the count; App.sound is indexed by the number itself.
			gameSoundSourceInt[1] = App.sound[game.getQuestionArray()[0]];
			lockButtons = true;
			jobs = new Runnable[3];
			jobs[0] = new Runnable()
			{
				public void run()
				{
					wink.resetWink();
					sound.playSound(gameSoundSourceInt[0]);
					gameFinishAction(1);
				}
			};
			jobs[1] = new Runnable()
			{
				public void run()
				{
					wink.resetWink();
					sound.playSound(gameSoundSourceInt[1]);
					gameFinishAction(2);
				}
			};

			jobs[2] = new Runnable()
			{
				public void run()
				{
					changeGame(NEXT);
				}
			};

			// Starts the chain: job 0 plays the praise and schedules job 1, which speaks the
			// number and schedules job 2, which moves to the next question.
			gameFinishAction(0);
		}
		else
		{
			// wrong

			gameSoundSourceInt[0] = soundWrong;
			gameSoundSourceInt[1] = App.sound[game.getAnswerArray()[index]];

			jobs = new Runnable[2];
			jobs[0] = new Runnable()
			{
				public void run()
				{

					letsSpeakTheMonster();
					wink.resetWink();
					sound.playSound(gameSoundSourceInt[0]);
					gameFinishAction(1);
				}
			};
			jobs[1] = new Runnable()
			{
				public void run()
				{
					gameObjects[index].setVisibility(View.INVISIBLE);
					sound.playSound(bubble_pop);
				}
			};
			// Job 0 animates the mouth, plays the wrong sound and schedules job 1, which hides the
			// tapped button and pops; the chain ends there because jobs has two entries. Buttons
			// stay unlocked so the child can try again.
			gameFinishAction(0);
		}
	}

	Task timer1;

	/**
	 * Chains the jobs: each job schedules the next index, and a change of question stops the chain
	 * through flag. A new chain cancels the job still pending from the one before.
	 */
	private void gameFinishAction(int index)
	{
		// schedule the job at the given index; each job schedules the next one

		if (flag && index < jobs.length)
		{
			if (timer1 != null)
			{
				timer1.stop();
			}
			// Stopping the earlier Task first keeps only one job pending at a time.
			timer1 = new Task(jobs[index], 0, jobLongs[index]);
			timer1.execute1Time();
		}

	}

	// animation task
	public void letsSpeakTheMonster()
	{
		// Loads the mouth frames as the background; calling stop before start makes the one-shot
		// animation replay from its first frame on each call.
		ImageView winkAnimation = (ImageView) findViewById(R.id.winkAnimation);
		winkAnimation.setBackgroundResource(R.anim.animated_mouth);
		AnimationDrawable frameAnimation = (AnimationDrawable) winkAnimation.getBackground();
		frameAnimation.setOneShot(true);
		frameAnimation.stop();
		frameAnimation.start();
	}

	public void letsSpeakTheMonsterWithArms()
	{
		// Plays the arm frames once on the same ImageView, restarting from the first frame each
		// call.
		ImageView winkAnimation = (ImageView) findViewById(R.id.winkAnimation);
		winkAnimation.setBackgroundResource(R.anim.animated_arms);
		AnimationDrawable frameAnimation = (AnimationDrawable) winkAnimation.getBackground();
		frameAnimation.setOneShot(true);
		frameAnimation.stop();
		frameAnimation.start();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Stops sounds and winking; flag false keeps a running job from scheduling another.
		sound.resetThread();
		wink.killWink();
		flag = false;
		if (timer1 != null)
		{
			timer1.stop();
		}
		// Ends the swim thread, so it no longer holds this activity.
		if (thread != null)
		{
			thread.interrupt();
			// Clearing the static flag lets the next instance start its own swim thread.
			threadFlag = false;
		}

	}

}
