/*
 * Runs one round of a picture-based addition or subtraction puzzle: a row of five slots (number,
 * sign, number, equals sign, result) and three number cards that the child drags onto them.
 * onCreate calls initRunnables first, which builds every callback and starts the Wink timer. It
 * then calls initVars, which puts one background, five slots and three cards into a single
 * DragDropGroup, and then loadGame. loadGame draws a new question with prepareQuestion, lays out
 * the slots and shuffled cards, and hands the group and the true and false actions to
 * DragDropCardsView. When every card is placed, trueAction starts a chain of timed jobs that
 * speaks the equation and then calls loadGame again.
 */
package com.lordalio.android.kidsmathlite;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;

import com.telrelor.gameviews.DragDropCardsView;
import com.telrelor.gameviews.DragDropChild;
import com.telrelor.gameviews.DragDropGroup;
import com.telrelor.gameviews.Wink;
import com.telrelor.tools.Numeric;
import com.telrelor.tools.RandomUniqueNumber;
import com.telrelor.tools.SoundEffect;
import com.telrelor.tools.Task;

import java.util.Random;

public class DragDropActivity2 extends Activity
{
	/**
	 * Spoken when initVars runs and again each time the wink image is tapped.
	 */
	int question = R.raw.can_you_drag_and_drop_the_numbers_into_the_box;
	int questionBg = R.drawable.option_button;
	int normalLetter = R.drawable.asked_bg;
	int questionLetter = R.drawable.asked_bg;
	/**
	 * prepareQuestion writes indices 0 to 4 of questionArray and 0 to 2 of answerArray, so these
	 * counts must stay at least 5 and 3.
	 */
	int numberOfQuestion = 5;
	int numberOfAnswer = 3;
	DragDropCardsView view;
	
	/**
	 * Base values set in initVars for an 800-pixel-wide screen, then scaled there to the real
	 * width.
	 */
	private int textpaddingX = 0;
	private int textPaddingY = 0;
	private int textSize = 0;
	
	DragDropGroup[] dragDropData;
	int questionIndex = 0;
	int answerIndex = 0;
	int[] questionArray;
	int[] answerArray;
	/**
	 * Filled by nextGame in the order success sound, first number, sign, second number, equals,
	 * result.
	 */
	int[] gameSoundSourceInt;
	int[] soundPositive = App.successSourceInt;
	int[] soundNegative = {R.raw.wrong};
	
	public int screenWidth;
	public int screenHeight;
	SoundEffect sound;
	
	Runnable[] jobs;
	/**
	 * Set once trueAction has created timer1 to timer3; the button handlers and onDestroy only
	 * stop the timers when it is true.
	 */
	boolean isTimerCreated = false;
	public Task timer1,timer2,timer3;
	/**
	 * Reference screen size; getScaleFactor divides the real size by these.
	 */
	private float baseWidth = 800;
	private float baseHeight = 480;
	
	// Zamanlamalar;
	int[] jobLongs = {800,800,800,800,800,800,800,800};
	
	int soundPlus = R.raw.plus;
	int soundEqual = R.raw.equals_to;
	int soundEmpty = R.raw.empty;
	
	int soundWrong = R.raw.wrong;
	int soundMinus = R.raw.minus;
	
 
	DragDropChild background;
	DragDropChild[] questions;
	DragDropChild[] answers;
	
	Runnable falseAction;
	Runnable trueAction;
	
	int operation;
	private static final String FONT = "font/HirukoBlackAlternate.ttf"; 
	/**
	 * Text size used only for the two navigation buttons.
	 */
	private static int TEXTSIZE = 14;
	
	Random generator;
	Runnable onQuestionRunnable;
	Runnable onDraggableRunnable;
	Runnable onBackgroundRunnable;
	
	private AbsoluteLayout.LayoutParams animLayoutParam ;
	
	private ImageView[] anims;
	Wink wink;
	private ImageView winkAnimation;
	Runnable winkRunnable;
	
	Typeface tf;
	
	private Button nextButton, previosButton;
	
	/**
	 * Kullanilan bilesenler ilklendirilir.
	 */
	public void initVars()
	{
		// Needs setContentView to have run and the callbacks from initRunnables to exist, because
		// addChild below is handed onBackgroundRunnable, onQuestionRunnable and
		// onDraggableRunnable.
		view = (DragDropCardsView)findViewById(R.id.gameview);
		previosButton = (Button)findViewById(R.id.previous);
		nextButton = (Button)findViewById(R.id.next);
		
		previosButton = initButton(previosButton,TEXTSIZE, FONT);
		nextButton = initButton(nextButton,TEXTSIZE, FONT);
		
		sound = new SoundEffect(this);
		sound.playSound(question);
		// One arm animation per answer card; loadGame positions anims[i] next to card i, and
		// onDraggableRunnable plays the one for the touched card.
		anims = new ImageView[3];
		anims[0] = (ImageView)findViewById(R.id.anim1);
		anims[1] = (ImageView)findViewById(R.id.anim2);
		anims[2] = (ImageView)findViewById(R.id.anim3);
		
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    	
    	screenWidth = display.getWidth();
    	screenHeight = display.getHeight();
    	tf = Typeface.createFromAsset(getAssets(), FONT);
    	generator = new Random();
    	
		// A single group holds every child, with addChild's first argument 0 for the background, 1
		// for the slots and 2 for the answer cards.
		dragDropData = new DragDropGroup[1];
		dragDropData[0] = new DragDropGroup();
		questions = new DragDropChild[numberOfQuestion];
		answers = new DragDropChild[numberOfAnswer];
		textpaddingX = 15;
		textPaddingY = 110;
		textSize = 120;
		
		

		float widthFactor = getScaleFactor(baseWidth, screenWidth);
		float heightFactor = getScaleFactor(baseHeight, screenHeight);
		float x1 = screenWidth - 480;
		float y = 0.66f + (x1 / 950f);
		x1 = -15 - (((screenWidth - 480f)/800f)*5f);
		// Takes 5 off the base text size for every 800 pixels of width beyond 480; for example a
		// 1280-wide screen gives 115, and the lines below multiply by widthFactor 1.6 to get 184.
		float scaledTextSize = textSize - (((screenWidth - 480f)/800f)*5f);
		textSize = (int) scaledTextSize;
		x1 = (int) x1;
		
		
		// Both paddings use the width factor, rounded up; at 1280 wide they become 24 and 176.
		textpaddingX = (int)Math.ceil(textpaddingX * widthFactor);
		textPaddingY = (int)Math.ceil(textPaddingY * widthFactor);
		textSize = (int)Math.ceil(textSize * widthFactor);
		
		int index = dragDropData[0].addChild(0, questionBg, onBackgroundRunnable);
		background =  dragDropData[0].getChild(index);
		
		// Only size and text position are fixed here; text, group, picture and icons are set again
		// on every loadGame.
		for(int i=0; i<questions.length;i++)
		{
			index = dragDropData[0].addChild(1, questionLetter, onQuestionRunnable);
			questions[i] = dragDropData[0].getChild(index);
			questions[i].setTextSize(textSize);
			questions[i].setTextXY(textpaddingX, textPaddingY);
		}
		
		for(int i=0; i<answers.length;i++)
		{
			index = dragDropData[0].addChild(2, questionLetter, onDraggableRunnable);
			answers[i] = dragDropData[0].getChild(index);
			answers[i].setTextSize(textSize);
			answers[i].setTextXY(textpaddingX, textPaddingY);
		}
		
		// Stopping the pending timers keeps an already scheduled nextGame from acting on the
		// freshly loaded round; the reload is skipped while the finish sequence is running.
		previosButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				if(isTimerCreated){
					timer1.stop();
					timer2.stop();
					if(timer3 != null)
						timer3.stop();
				}
				if(!isGameFinished)
				loadGame();
			}
		});
		
		nextButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				if(isTimerCreated){
					timer1.stop();
					timer2.stop();
					if(timer3 != null)
						timer3.stop();
				}
				if(!isGameFinished)
					loadGame();
			}
		});
		
		
		ImageView winkAnimation = (ImageView)findViewById(R.id.winkAnimation);
		// stop() before start() lets the one-shot mouth animation play again on every tap.
		winkAnimation.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {
				
				sound.playSound(question);
				
				ImageView winkAnimation = (ImageView)findViewById(R.id.winkAnimation);
				winkAnimation.setBackgroundResource(R.anim.animated_mouth);
				AnimationDrawable frameAnimation = (AnimationDrawable) winkAnimation.getBackground();
				frameAnimation.setOneShot(true);
				frameAnimation.stop();
				frameAnimation.start();
			}
		});
	}
	

	/**
	 * Computes comparedValue / baseValue by way of a percentage; for example 1280 against 800
	 * gives 160, then 1.6.
	 */
	public float getScaleFactor(float baseValue, int comparedValue){
		float output = ((float)comparedValue*100) / baseValue;
		output = output / 100f;
		return output;
	}
	
	/*
	 * Button ilklendirmesi yapilir.
	 * */
	private Button initButton(Button tv, int fontSize, String fontType){
		// A null button is returned unchanged with nothing styled.
		if(tv != null){
			tv.setTextSize(fontSize);
			tv.setTypeface(Typeface.createFromAsset(getAssets(), fontType));
			tv.setTextColor(Color.WHITE);
		}
		return tv;
	}
			
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drag_drop);
		
		// initRunnables must come before initVars, or the children would be given null callbacks,
		// and before loadGame, which calls wink.resetWink.
		initRunnables();
		initVars();
		loadGame();
	}
	
	/**
	 * Islem ve sayilar rastgele secilerek soru hazirlanir.
	 */
	void prepareQuestion()
	{
		questionArray = new int[questions.length];
		answerArray = new int[answers.length];
		
		// picker gives the operation, with 0 meaning addition and anything else subtraction; both
		// operands come from picker4.
		RandomUniqueNumber picker = new RandomUniqueNumber(0,2);
		RandomUniqueNumber picker2 = new RandomUniqueNumber(0, answers.length);
		RandomUniqueNumber picker3 = new RandomUniqueNumber(0, questions.length);
		RandomUniqueNumber picker4 = new RandomUniqueNumber(0, 10);
		 
		operation = picker.getUniqueNumber();
		int firstNumber = picker4.getUniqueNumber();
		int secondNumber = picker4.getUniqueNumber();
		
		/*
		 *  Cevaplar olusturulur.
		 * */
		if(operation == 0)
		{
			answerArray[0] = firstNumber;
			answerArray[1] = secondNumber;
			answerArray[2] = firstNumber+secondNumber;
		}else
		{
			if(secondNumber > firstNumber)
			{
				answerArray[0] = secondNumber;
				answerArray[1] = firstNumber;
				answerArray[2] = secondNumber-firstNumber;
			}else
			{
				answerArray[0] = firstNumber;
				answerArray[1] = secondNumber;
				answerArray[2] = firstNumber-secondNumber;
			}
		}
		
		// Every entry holds the same operation; only index 1 is read later, by loadGame and
		// nextGame.
		questionArray[0] = operation;
		questionArray[1] = operation;
		questionArray[2] = operation;
		questionArray[3] = operation;
		questionArray[4] = operation;
	} 
	
	/**
	 * Oyunun sonu geynin sonu kontrol edilir.
	 */
	public boolean isGameFinished()
	{
		// Counts the answer cards marked as set and is true only when all numberOfAnswer are; the
		// boolean field of the same name marks instead that the finish sequence has started.
		boolean flag = false;
		int counter = 0;
		for(int i=0; i<numberOfAnswer;i++)
			if(answers[i].isSetted())
				counter++;
		if(counter == numberOfAnswer)
			flag = true;
		return flag;
	}
	
	/*
	 * Oyun yüklenir, yeni bir geyne baslanir.
	 * */
	boolean isGameFinished = false;
	public void loadGame()
	{
		// Oyun için secilen Icon belirlenir.
		int selectedIcon = App.gameIcons[Numeric.getRandomNumber(App.gameIcons.length)];
		wink.resetWink();
		
		// The background area is 80% of the width, centred, 40% of the height and 3% from the top;
		// on 800x480 that is 640x192 at (80, 14).
		int backgroundWidth = (int)(screenWidth * 0.8);
		int backgroundHeight = (int)(screenHeight * 0.4);
		int startBackgroundX = (screenWidth - backgroundWidth)/2;
		int startBackgroundY = (int)(screenHeight * 0.03);
		
		// Moves the background child off screen; its box is used only to place the slots.
		background.setX(-10000);
		background.setY(-10000);
		
		// Sorunun yerleseceği kartların ebatlari hesaplanir.
		int questionCardWidth = (int)((backgroundWidth *0.9) / numberOfQuestion);
		int questionCardHeight = (int)(backgroundHeight * 0.75);
		int paddingLeft = (backgroundWidth - (numberOfQuestion * questionCardWidth))/2;
		int paddingTop = (backgroundHeight - questionCardHeight)/2;
		
		prepareQuestion();
		view.setMinSelectionCount(answerArray.length);
		 
		for(int i=0; i<numberOfQuestion; i++)
		{
			questions[i].setPictureDimension(questionCardWidth, questionCardHeight);
			// For example slot 2 on 800x480 sits at x = 80 + 2*115 + 32 = 342.
			questions[i].setX(startBackgroundX + (i *questionCardWidth) + paddingLeft);
			questions[i].setY(startBackgroundY + paddingTop);
			// Slots 1 and 3 are the fixed operator and equals signs. Their groups are -1 and -2,
			// so no answer group (a number, 0 or more) can match them.
			if(1 == i)
			{
				if(questionArray[i] == 0)
					questions[i].setText("+");
				else
					questions[i].setText("-");
				questions[i].setSeted(true);
				questions[i].setGroup(-1);
				questions[i].setPicture(R.drawable.transparentbg);
			}else if(3 == i)
			{
				questions[i].setSeted(true);
				questions[i].setText("=");
				questions[i].setGroup(-2);
				questions[i].setPicture(R.drawable.transparentbg);
			}else if(i==0)
			{
				questions[i].setSeted(false);
				questions[i].setText("");
				questions[i].setGroup(answerArray[0]);
				questions[i].setPicture(normalLetter);
				// Slot 0, 2 and 4 icon counts show answerArray[0], [1] and [2], and each slot's
				// group is the number it shows, so either of two equal numbers fits it.
				questions[i].setIconMatrix(20, 3);
				questions[i].setIcon(selectedIcon);
				questions[i].setIconCount(answerArray[0]);
			}else if(i==2)
			{
				questions[i].setSeted(false);
				questions[i].setText("");
				questions[i].setGroup(answerArray[1]);
				questions[i].setPicture(normalLetter);
				questions[i].setIconMatrix(20,3);
				questions[i].setIcon(selectedIcon);
				questions[i].setIconCount(answerArray[1]);
			}else if(i==4)
			{
				questions[i].setSeted(false);
				questions[i].setText("");
				questions[i].setGroup(answerArray[2]);
				questions[i].setPicture(normalLetter);
				questions[i].setIcon(selectedIcon);
				questions[i].setIconMatrix(20,3);
				questions[i].setIconCount(answerArray[2]);
				
			}
		}

		int cardWidth = questionCardWidth;
		int cardHeight = questionCardHeight;
		// Integer division comes first, so on 800x480 the start is 133*2 = 266 and y = 80*3.5 =
		// 280, with a 56-pixel gap; cards then sit at x 266, 437 and 608.
		int answerStartX = (screenWidth /6*2);
		int answerStartY = (int)((screenHeight /6*3.5));
		int paddingHorizontal = (int)(screenWidth * 0.07);
		
		// Answers are laid out in shuffled order. Each card's group is the value it shows, so a
		// card matches a slot showing that same number.
		RandomUniqueNumber depo = new RandomUniqueNumber(0,3);
		for(int i=0; i< numberOfAnswer; i++)
		{
			// depo hands out indices into answerArray, so each of the three answers appears on
			// exactly one card.
			int tempIndexOfanswerOption = depo.getUniqueNumber();
			
			// The layout params object is changed in place, placing anims[i] half a card left of
			// card i and a quarter card down, so on 800x480 it is at (209, 316).
			animLayoutParam = (AbsoluteLayout.LayoutParams) anims[i].getLayoutParams();
			
			
			answers[i].setPictureDimension(cardWidth, cardHeight);
			answers[i].setX(answerStartX + (i *cardWidth) + (paddingHorizontal * i));
			answers[i].setY(answerStartY);
			animLayoutParam.x = answerStartX + (i *cardWidth) + (paddingHorizontal * i) - (cardWidth/2);
			animLayoutParam.y = answerStartY + (cardHeight/4);
			answers[i].setText(""+answerArray[tempIndexOfanswerOption], tf);
			answers[i].setGroup(answerArray[tempIndexOfanswerOption]);
			// The colour is picked by the value the card displays.
			answers[i].setTextColor(App.colors[answerArray[tempIndexOfanswerOption]]);
			answers[i].setSeted(false);
			answers[i].setPicture(normalLetter);
		}
		
		view.isLoaded = true;
		
		// Cleared so the buttons and nextGame accept this new round.
		isGameFinished = false;
		view.setAdaptor(this, dragDropData);
		
		view.setFlexibility(50);
		view.setTrueAction(trueAction);
		view.setFalseAction(falseAction);
		view.invalidate();
		
	}
	
	boolean flag = true;
	Task gameSoundTask;
	/**
	 * Starts jobs[i] as a one-shot Task with jobLongs[i] as its timing value. Each job calls this
	 * with i + 1, so jobs 0 to 6 run as a chain; it ends past the last job or once onDestroy
	 * clears flag. gameSoundTask only keeps the newest task.
	 */
	private void gameFinishAction(final int i){
		
		if(flag)
		{
			if(i < jobs.length){
				gameSoundTask = new Task(jobs[i], 0, jobLongs[i]);
				gameSoundTask.execute1Time();
			}
		}
	}
	
	public void initRunnables()
	{
		// Plays the eye animation and sound; Wink runs it through setPeriodRunnable, and every
		// user action calls resetWink.
		winkRunnable = new Runnable() {
			
			@Override
			public void run() {
				winkAnimation = (ImageView)findViewById(R.id.winkAnimation);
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
		
		onBackgroundRunnable = new Runnable() {
			
			@Override
			public void run() {
				wink.resetWink();
				Log.i("DRAGDROP", "Question BG basildi.");
			}
		};
		
		onQuestionRunnable = new Runnable() {
			
			@Override
			public void run() {
				int index = view.getLatestQuestionObject();
				// The view's index is turned into a slot position with |index - 5|; positions 1
				// and 3 are the sign and equals slots set up in loadGame, and only they speak.
				// Number slots stay silent.
				index = Math.abs(index - 5);
				if(1 == index){
					if(operation == 0){
						sound.playSound(soundPlus);
					}
					else{
						sound.playSound(soundMinus);
					}
				}
				else if(3==index)
				{
					sound.playSound(soundEqual);
				}
				
				wink.resetWink();
				Log.i("DRAGDROP", "Question Option basildi.");
			}
		};
		
		onDraggableRunnable = new Runnable() {
			
			@Override
			public void run() {
				int index = view.getLatestDraggableObject();
				// |index - 3| picks the arm animation; it must come out between 0 and 2 or anims
				// is indexed out of range.
				index = Math.abs(index - 3);
				
				anims[index].setBackgroundResource(R.anim.animated_arms);
				AnimationDrawable frameAnimation = (AnimationDrawable) anims[index].getBackground();
				frameAnimation.setOneShot(true);
				frameAnimation.stop();
				
				frameAnimation.start();
				wink.resetWink();
				Log.i("DRAGDROP", "Background basildi." +view.getLatestDraggableObject());
			}
		};
		
		trueAction = new Runnable() {
			
			@Override
			public void run() {
				Log.i("DRAGDROP", "Doðru Hamle");
				
				final Runnable nextGame = new Runnable() {
					
					@Override
					public void run() {

						// Runs only after all cards are placed and only once per round; the field
						// is set first so a later trueAction's nextGame cannot start a second
						// sequence.
						if(isGameFinished() && !isGameFinished){
							
							isGameFinished = true;
							
							// Answer Array 'inin 0 indisinde ilk cevap var.
							// Answer Array 'inin 1 indisinde ikinci cevap var.
							// Answer Array 'inin 2 indisinde ucuncu cevap var.
							
							// 0. indeks - Başarı sesi.
							// 1. indeks - Birinci cevabın sesi.
							// 2. indeks - 1. işlem. soruArray [1];
							// 3. indeks - İkinci cevabın sesi.
							// 4. indeks - Eşittir işareti.
							// 5. indeks - Üçüncü cevabının sesi.
							
							gameSoundSourceInt = new int[6];
							
							gameSoundSourceInt[0] = App.successSourceInt[Numeric.getRandomNumber(App.successSourceInt.length)];
							gameSoundSourceInt[1] = App.sound[answerArray[0]];
							
							if(questionArray[1] == 0){
								gameSoundSourceInt[2] = soundPlus;
							}
							else{
								gameSoundSourceInt[2] = soundMinus;
							}
							gameSoundSourceInt[3] = App.sound[answerArray[1]];
							gameSoundSourceInt[4] = soundEqual;
							
							gameSoundSourceInt[5] = App.sound[answerArray[2]];
							
							// Jobs 0 to 5 each speak one entry of gameSoundSourceInt and job 6
							// loads a new round; jobLongs has an entry for every index 0 to 6.
							jobs = new Runnable[7];
							
							jobs[0] = new Runnable() {
								
								@Override
								public void run() {

									wink.resetWink();
									sound.playSound(gameSoundSourceInt[0]);
									
									winkAnimation = (ImageView)findViewById(R.id.winkAnimation);
									// The first job also plays the arm animation on the wink image
									// along with the success sound.
									winkAnimation.setBackgroundResource(R.anim.animated_arms);
									AnimationDrawable frameAnimation = (AnimationDrawable) winkAnimation.getBackground();
									frameAnimation.setOneShot(true);
									frameAnimation.stop();
									frameAnimation.start();
									
									gameFinishAction(1);
								}
							};
							
							jobs[1] = new Runnable() {
								
								@Override
								public void run() {
									wink.resetWink();

									sound.playSound(gameSoundSourceInt[1]);
									gameFinishAction(2);
								}
							};
							
							jobs[2] = new Runnable() {
								
								@Override
								public void run() {
									wink.resetWink();
									sound.playSound(gameSoundSourceInt[2]);
									gameFinishAction(3);
								}
							};
							
							jobs[3] = new Runnable() {
								
								@Override
								public void run() {
									wink.resetWink();
									sound.playSound(gameSoundSourceInt[3]);	
									gameFinishAction(4);
								}
							};
							
							jobs[4] = new Runnable() {
								
								@Override
								public void run() {
									wink.resetWink();
									sound.playSound(gameSoundSourceInt[4]);
									gameFinishAction(5);
								}
							};
							
							jobs[5] = new Runnable() {
								
								@Override
								public void run() {
									wink.resetWink();
									sound.playSound(gameSoundSourceInt[5]);
									gameFinishAction(6);
								}
							};
							
							jobs[6] = new Runnable() {
								
								@Override
								public void run() {
									wink.resetWink();
									loadGame();
								}
							};
							// Starts the chain, so 6 - 2 = 4 is spoken as a success sound, six,
							// minus, two, equals, four.
							gameFinishAction(0);
						}

					}
				};
				
				final Runnable saySuccessSound = new Runnable() {
					
					@Override
					public void run() {
						wink.resetWink();
						sound.playSound(R.raw.check);
					}
				};
				
				final Runnable sayObjSound = new Runnable() {
					
					@Override
					public void run() {
					}
				};
				
				// Every call makes three new tasks, replacing the previous references: an empty
				// one, the check sound, and nextGame.
				timer1 = new Task(sayObjSound, 0, 500);
				timer2 = new Task(saySuccessSound, 0, 100);
				timer3 = new Task(nextGame, 0, 2000);
				
				timer1.execute1Time();
				timer2.execute1Time();
				timer3.execute1Time();
				
				isTimerCreated = true;
			}
		};
		
		falseAction = new Runnable() {
			
			@Override
			public void run() {
				// The mouth animation is restarted from its first frame for each wrong drop.
				winkAnimation = (ImageView)findViewById(R.id.winkAnimation);
				winkAnimation.setBackgroundResource(R.anim.animated_mouth);
				AnimationDrawable frameAnimation = (AnimationDrawable) winkAnimation.getBackground();
				frameAnimation.setOneShot(true);
				frameAnimation.stop();
				frameAnimation.start();
				
				int i,j;
				// The index is reduced modulo soundNegative.length; with its one entry it is
				// always 0.
				j = Math.abs(generator.nextInt());
				i=j % soundNegative.length; 
				int selectedID = soundNegative[i];
				
				sound.playSound(selectedID);
				
				// The device vibrates for 30 ms; this needs the VIBRATE permission.
				Vibrator vibrate = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
				vibrate.vibrate(30);				
				Log.i("DRAGDROP", "Yanlýþ Hamle");
				wink.resetWink();
			}
		};
	}
	
	@Override
	protected void onDestroy() 
	{
		// Cleared first so a finish-sequence job that is already scheduled does not chain further
		// after destruction; the pending job and the success timers are cancelled.
		flag = false;
		if(gameSoundTask != null)
			gameSoundTask.stop();
		if(isTimerCreated){
			timer1.stop();
			timer2.stop();
			timer3.stop();
		}
		super.onDestroy();
		// The view data, the Wink timer and the sound thread are released only after the
		// platform's own teardown.
		view.cleanAllData();
		wink.killWink();
		sound.resetThread();
	}
}
