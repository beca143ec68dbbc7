package com.lordalio.android.kidsmathlite;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.StateListDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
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

/*
 * Activity shown addition/subtraction questions and let player touch one the answer from given 3 choices */
 public class FlashCardActivity extends Activity {
	 
	 Wink wink; //eye wink animation
	 Runnable winkRunnable; 
	 ImageView winkAnimation; 
	 boolean actionSetted; 
	 private Handler handler; 
	 Runnable[] jobs; //update UI and play succeed sound effect task
	 boolean isGameFinished=false; 
	 static int jobIndex; 
	 boolean jobsSetted; 
	 
	 //the time delay between each jobs above
	 int[] jobLongs={800, 1500, 1500, 800, 800, 800,800,800};   
	 
	 static int gameActivtyIndex=0;  //store true game index, only change when user instanly change game to the next
	 int gameIndex; //store true game index, only change when user instanly change game to the next to previous
	 int answer; //store the result of the game
	 
	 static boolean threadFlag; //background thread flag. make sure it only initiate once
	 static boolean soundEffectLoaded; //sound effect loaded flag. make sure it only initiate once
	 int soundPlus=R.raw.plus; //sound index
	 int soundEqual=R.raw.equals_to; //sound index
	 int soundEmpty=R.raw.empty; //sound index
	 int soundWrong=R.raw.wrong; //sound index
	 int soundMinus=R.raw.minus; //sound index
	 int question=R.raw.find_the_missing_number; //sound index
	 int[] gameIcons={R.drawable.icon_1, R.drawable.icon_2, R.drawable.icon_3, R.drawable.icon_4, R.drawable.icon_5, R.drawable.icon_6}; //storage images resources id for each game
	 Thread thread; //thread object initiate for updating user interface with game activity
	 boolean flag=true; //thread control flag, when game finish and thread should stop running
	 SoundEffect sound; //sound effect object
	 StateListDrawable icon1; //state manager for button
	 private ImageView[] imgSource; //storage the image resources id for the game
	 boolean lockButtons=false; //ensure when game is running user cannot change game
	 Typeface tf; //font

	 static SoundEffect soundManager; //sound manager
	 private Handler action;
	 Animation[] growthAndSmallAffect; //storage zooming affect for user's answer
	 boolean animationFlag; //game will beign to run when this flag been set
	 private Button result;
	 private Button answer1;
	 private Button answer2;
	 private Button answer3;
	 private Button answer1Bg;
	 private Button answer2Bg;
	 private Button answer3Bg;
	 static List<GameIndex> gameArray = new ArrayList< GameIndex>(); //storage game array, it will grow as soon as some questions been made
	 private Button q1;
	 private Button q2;
	 private Button[] questionArray;
	 private Button[] answerArray;
	 Button previosButton;
	 Button nextButton;
	 
	 ImageView line;
	 ImageView operator;
	 
	 static final int PREVIOUS=-1; //state when user faster go to previous game, make instant effect
	 static final int NEXT=1; //state when user faster go to next game, make instant effect
	 
	 int[] questionSoundSourceInt, gameSoundSourceInt;//soundbank for questions and answers
	 
	 int baloonType=0;
	 int baloonCount=8;
	 StateListDrawable icon2;
	 StateListDrawable icon3;
	 GridView[] gridviews;
	 public void resetButtons(){
		 answer1Bg.setPressed(false);

		 answer2Bg.setPressed(false);
		 
		 answer3Bg.setPressed(false);
	 }
	
	 /*
	  * initiate initialized setting and listener objects
	  * Make sure initGameButtonListeners() excute after this method to avoid the null pointor
	  */
	 public void initGameVars(){		 
		 
		 
		 
		 sound = new SoundEffect(this);
	
		 
		//load eye wink animation
			winkAnimation = (ImageView)findViewById(R.id.winkAnimation);
			// Resets the background each time so the frame animation starts again from its first
			// frame on every wink.
			winkRunnable = new Runnable(){
				public void run() {
					winkAnimation.setBackgroundResource(R.anim.animated_eyes);//play wink animation
					AnimationDrawable frameAnimation =(AnimationDrawable)winkAnimation.getBackground();
					frameAnimation.setOneShot(true);
					frameAnimation.stop();
					sound.playSound(R.raw.penguin_eye_effect_sound);
					frameAnimation.start();			
				}
			};
			wink = new Wink(120);
			wink.setPeriodRunnable(winkRunnable);
			//periodically wink eyes
			wink.startWink();
			
			previosButton = (Button)findViewById(R.id.previous);
			 nextButton = (Button)findViewById(R.id.next);
			 
			 growthAndSmallAffect=new Animation[6];
			 growthAndSmallAffect[0]=AnimationUtils.loadAnimation(FlashCardActivity.this,R.anim.zoomeffect);
			 growthAndSmallAffect[1]=AnimationUtils.loadAnimation(FlashCardActivity.this,R.anim.zoomeffect);
			 growthAndSmallAffect[2]=AnimationUtils.loadAnimation(FlashCardActivity.this,R.anim.zoomeffect);
			 growthAndSmallAffect[3]=AnimationUtils.loadAnimation(FlashCardActivity.this,R.anim.zoomeffect);
			 growthAndSmallAffect[4]=AnimationUtils.loadAnimation(FlashCardActivity.this,R.anim.zoomeffect);
			 growthAndSmallAffect[5]=AnimationUtils.loadAnimation(FlashCardActivity.this,R.anim.zoomeffect);
			 
			
			 answer1 = (Button)findViewById(R.id.answer1);
			 answer2 = (Button)findViewById(R.id.answer2);
			 operator = (ImageView)findViewById(R.id.operation);
			 line = (ImageView)findViewById(R.id.line);
			 
			 
			 q1 = (Button)findViewById(R.id.q1);
			 q2 = (Button)findViewById(R.id.q2);
			 answer3 = (Button)findViewById(R.id.answer3);
			 result = (Button)findViewById(R.id.result);
			
			 answer1Bg = (Button)findViewById(R.id.answer1Bg);
			 answer2Bg = (Button)findViewById(R.id.answer2Bg);
			 answer3Bg = (Button)findViewById(R.id.answer3Bg);
			 
			 answer1Bg.setBackgroundResource(R.drawable.animated_button);//animated answer background
			 answer2Bg.setBackgroundResource(R.drawable.animated_button);//animated answer background
			 answer3Bg.setBackgroundResource(R.drawable.animated_button);//animated answer background
			 
			 answerArray = new Button[3];
			 answerArray[0]=answer1;
			 answerArray[1]=answer2;
			 answerArray[2]=answer3;
			 
			 
			 tf=Typeface.createFromAsset(getAssets(),
		              "font/HirukoBlackAlternate.ttf");
			
			 q1.setTypeface(tf);
			 q2.setTypeface(tf);
			 result.setTypeface(tf);
			 answer1.setTypeface(tf);
			 answer2.setTypeface(tf);
			 answer3.setTypeface(tf);
			 
			
			 questionArray = new Button[3];
			 questionArray[0]=q1;
			 questionArray[1]=q2;
			 questionArray[2]=result;
			 
			 //initiate jobs
			 jobs = new Runnable[0];
			 animationFlag=false;
			 
	 }
	 
	 public void letsSpeakTheMonster(){
		 
		 ImageView winkAnimation = (ImageView)findViewById(R.id.winkAnimation);
			
			winkAnimation.setBackgroundResource(R.anim.animated_mouth);//play mouth animation
			AnimationDrawable frameAnimation =(AnimationDrawable)winkAnimation.getBackground();
			frameAnimation.setOneShot(true);
			frameAnimation.stop();
			frameAnimation.start();
	 }
	public void letsSpeakTheMonsterWithArms(){
		 
		 ImageView winkAnimation = (ImageView)findViewById(R.id.winkAnimation);
			
			winkAnimation.setBackgroundResource(R.anim.animated_arms);//run arms and mouth (speaking and listening) animation
			AnimationDrawable frameAnimation =(AnimationDrawable)winkAnimation.getBackground();
			frameAnimation.setOneShot(true);
			frameAnimation.stop();
			frameAnimation.start();
	 }
	 /*
	  * initiate button functions and listeners
	  * Make sure initGameVars() excute before this method to avoid the null pointor
	  */
	 public void initGameButtonListeners(){
		
		 previosButton.setOnClickListener(new View.OnClickListener(){

				public void onClick(View v) {
					changeGame(PREVIOUS);
				}});
		
			nextButton.setOnClickListener(new View.OnClickListener(){

				public void onClick(View v) {
					changeGame(NEXT);
				}});
			
			q1.setOnClickListener(new View.OnClickListener(){
		
				public void onClick(View v) {
					
					// gameIndex selects the game now shown; the first question number indexes
					// App.sound to speak it.
					GameIndex game = gameArray.get(gameIndex);//continue to use the same index
					int index=game.getQuestionArray()[0];
					sound.playSound(App.sound[index]);//play sound effect
					letsSpeakTheMonster();
					wink.resetWink();
					
				}});
			
			q2.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					
					GameIndex game = gameArray.get(gameIndex);//continue to use the same index
					int index=game.getQuestionArray()[1];
					sound.playSound(App.sound[index]);//play sound effect
					letsSpeakTheMonster();
					wink.resetWink();
					
				}});
			
			//RESULT ANSWER LISTENER
			result.setOnClickListener(new View.OnClickListener(){
			
				public void onClick(View v) {
					
					sound.playSound(question);//play sound effect
					letsSpeakTheMonster();
					wink.resetWink();
					
				}});
			
			operator.setOnClickListener(new View.OnClickListener(){
			
				public void onClick(View v) {
					
					
					GameIndex game = gameArray.get(gameIndex);
					// 0 means addition, anything else means subtraction, as stored by
					// prepareQuestion().
					int questionType = game.getExtraObject();
					if(questionType==0){
						sound.playSound(soundPlus);//play sound effect
					}else{
						sound.playSound(soundMinus);//play sound effect
					}
					 
				}});
			
			winkAnimation.setOnClickListener(new View.OnClickListener(){
			
				public void onClick(View v) {
					
					sound.playSound(question);//play sound effect
					letsSpeakTheMonster();
					wink.resetWink();
					
				}});

			answer1.setOnClickListener(new View.OnClickListener(){
			
				public void onClick(View v) {
					
					if(!lockButtons){
						checkTheGame(0);
						// The background is marked pressed after checking, and stays so until
						// resetButtons() runs at the end of the feedback sequence.
						answer1Bg.setPressed(true);
					}
				}});

			answer2.setOnClickListener(new View.OnClickListener(){
			
				public void onClick(View v) {
					
					if(!lockButtons){
						checkTheGame(1);
						answer2Bg.setPressed(true);
					}
				}});

			answer3.setOnClickListener(new View.OnClickListener(){
			
				public void onClick(View v) {
					
					if(!lockButtons){
						checkTheGame(2);
						answer3Bg.setPressed(true);
					}
				}});
	 }
	 
	 /**
	  * PREVIOUS past the first game wraps round to the newest one, and NEXT past the newest builds
	  * a fresh question, so gameArray only grows. Ignored while a correct-answer sequence is
	  * playing (isGameFinished).
	  */
	 public void changeGame(int direction){
		 //can change game when not finished
		 if(!isGameFinished){
		wink.resetWink();
		 switch(direction){
		 	case PREVIOUS:
		 		gameIndex--;
		 		if(gameIndex<0){
		 			// An empty list cannot be reached after onCreate(), since prepareQuestion()
		 			// always runs there first; this branch builds a question rather than leaving
		 			// gameIndex at -1.
		 			if(gameSize==0){
		 				prepareQuestion();
		 			}else{
		 				// Wraps to the last game; gameSize is the last valid index, not the count.
		 				gameIndex=gameSize;
		 			}
		 			
		 		}
		 		break;
		 	case NEXT:
		 		gameIndex++;
		 		//game outside length
		 		if(gameIndex>gameSize){
		 			prepareQuestion();
		 		}
		 		break;
		 	default:
		 		break;
		 }
		 wink.resetWink();
		 //stop pending finish jobs; loadGame() enables them again
		 
		 flag=false;
		 // loadGame() sets flag back to true at its end, so the job already queued before this
		 // call is cancelled here.
		 if(timer1!=null) timer1.stop();
		 loadGame();
		 
		 
		
		 }
	 }
	
	 /*
	  * matchAnswer
	  * 0 = button 1
	  * 1 = button 2
	  * 2 = button 3
	  */
	 public void checkTheGame(int matchAnswer){
		 
		 	wink.resetWink(); //reset wink
		 	GameIndex game = gameArray.get(gameIndex); //get the same index of the question game been shown to user
		 	//from user choice, find relative sound
			if(game.getAnswerArray()[matchAnswer]==answer){
				isGameFinished = true; //mark game finished so user cannot change the game meanwhile
				lockButtons = true; //no other answer until loadGame() shows the next question
				animationFlag=false; // stop the thread and game
				result.setText(""+answer);//show answer
				answerArray[matchAnswer].startAnimation(growthAndSmallAffect[matchAnswer]);//scaling button to highlight answer
				/*
				 * this procedure is for Animation:
				 * 1.Play success sound with arms animation
				 * 2.Highlight and read each part of the statement EX: 7 + 8 = 15
				 * 3.Go to the next question
				 */
				
				//initiate correct answer playback sound
				gameSoundSourceInt=new int[6];
				gameSoundSourceInt[0]=App.successSourceInt[Numeric.getRandomNumber(App.successSourceInt.length)]; //success sound effect
				gameSoundSourceInt[1]=App.sound[game.getQuestionArray()[0]]; //number 1 sound effect
				if(game.getExtraObject()==0){
					gameSoundSourceInt[2]=soundPlus; //operator sound effect
				}else{
					gameSoundSourceInt[2]=soundMinus; //operator sound effect
				}
				gameSoundSourceInt[3]=App.sound[game.getQuestionArray()[1]]; //number 2 sound effect
				gameSoundSourceInt[4]=soundEqual; //equal sound effect
				gameSoundSourceInt[5]=App.sound[game.getQuestionArray()[2]]; //number 3 sound effect
				
				// Seven jobs: success sound, number 1, operator, number 2, equals, result, then
				// move on. Each one calls gameFinishAction with the next index, so changing the
				// order here means changing those indexes too.
				jobs=new Runnable[7]; //setup jobs, each job schedules the next one
				
				letsSpeakTheMonsterWithArms();
				jobs[0] = new Runnable(){
					public void run() {
						wink.resetWink();
						sound.playSound(gameSoundSourceInt[0]); //success sound before read number
						letsSpeakTheMonsterWithArms();
						gameFinishAction(1); //execute threat to run the jobs[1]
				 }};
					jobs[1] = new Runnable(){
						public void run() {
							wink.resetWink();
							questionArray[0].startAnimation(growthAndSmallAffect[0]); //start zoom animation
							sound.playSound(gameSoundSourceInt[1]); //number 1 sound effect
							gameFinishAction(2); //execute threat to run the jobs[2]
					 }};
					jobs[2] = new Runnable(){
						public void run() {
							wink.resetWink();
							sound.playSound(gameSoundSourceInt[2]); //opertor sound effect after number 1 spoken
							gameFinishAction(3); //execute threat to run the jobs[3]
					 }};
					jobs[3] = new Runnable(){
						public void run() {
							wink.resetWink();
							questionArray[1].startAnimation(growthAndSmallAffect[1]); //start zoom animation
							sound.playSound(gameSoundSourceInt[3]); //number 2 sound effect
							gameFinishAction(4); //execute threat to run the jobs[4]
					 }};
					jobs[4] = new Runnable(){
						public void run() {
							wink.resetWink();
							sound.playSound(gameSoundSourceInt[4]); //equal sound effect after number 2 spoken
							gameFinishAction(5); //execute threat to run the jobs[5]
					 }};
					  jobs[5] = new Runnable(){
						public void run() {
							wink.resetWink();
							questionArray[2].startAnimation(growthAndSmallAffect[2]); //start zoom animation
							sound.playSound(gameSoundSourceInt[5]); //number 3($answer) sound effect
							gameFinishAction(6); //execute threat to run the jobs[6]
					 }};
					
					 jobs[6]=new Runnable(){
						 public void run(){
							 wink.resetWink();
							 isGameFinished=false; // let user can go back and forth in game
							 // isGameFinished must be cleared first, because changeGame() does
							 // nothing while it is true.
							 changeGame(NEXT); //go to the next question
							 resetButtons();
						 }
					 };
					 
					 gameFinishAction(0); //execute threat to run the jobs[0]
			}else{
				// A wrong answer plays two jobs and leaves the game open; resetButtons() in the
				// last job lets the player try again.
				jobs=new Runnable[2]; //setup jobs
				gameSoundSourceInt=new int[2]; // setup sound effect for the job to execute
				gameSoundSourceInt[0]=soundWrong; //wrong sound effect
				// App.sound is indexed by the number value, so this assumes answer choices stay
				// inside its range (0 to 9 as built by prepareQuestion()).
				gameSoundSourceInt[1]=App.sound[game.getAnswerArray()[matchAnswer]]; //user answer sound effect
				jobs[0] = new Runnable(){
					public void run() {
						letsSpeakTheMonster();
						wink.resetWink();
						sound.playSound(gameSoundSourceInt[0]); //wrong sound before read user answer
						gameFinishAction(1); //execute threat to run the jobs[1]
				 }};
					jobs[1] = new Runnable(){
						public void run() {
							wink.resetWink();
							sound.playSound(gameSoundSourceInt[1]); //user answer sound effect
							resetButtons(); // let user click the answer again
					 }};

				gameFinishAction(0); //execute threat to run the jobs[0]
			}
 
	 }
	 
	 /**
	  * Starts, at most once per process because threadFlag is static, a loop that each second
	  * posts jobs[jobIndex] while animationFlag is set. checkTheGame() clears animationFlag and
	  * runs jobs through gameFinishAction() instead.
	  */
	 public void startAnimationThread(){
		
		 if(!threadFlag){
			 
			 handler = new Handler();
			 
			 action = new Handler();
			 Runnable runnable = new Runnable() {
	                 public void run() {
	                 while(true){
	                         try {
	                                 Thread.sleep(1000);
	                        	 
	                                 handler.post(new Runnable() {
	                                    public void run() {
	                                             // jobIndex is static and never reset, so once it
	                                             // reaches jobs.length nothing more is posted from
	                                             // here.
	                                             if(jobIndex<jobs.length){
	                                            	if(animationFlag){
	                                            		
	                                            		action.post(jobs[jobIndex]);
	                                            		
	                                                    jobIndex++;
	                                            	}
	                                             }
	                                            
	                                            }
	                                    });
	                            }catch (InterruptedException e)            
	                           {
	                                    e.printStackTrace();
	                                    break;
	                            }
	                    }
	                 }
	            };


	            //run the thread
	            this.thread = new Thread(runnable);
	            thread.start();
	            threadFlag=true;
		 }
	 }
	 
	 

		/** Called when the activity is first created. */
		@Override
		public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setVolumeControlStream(AudioManager.STREAM_MUSIC); // set sound

	        setContentView(R.layout.activity_flashcards);
	        
	        // Order matters: initGameVars() finds the views, prepareQuestion() makes gameArray
	        // non-empty, and only then can the listeners and loadGame() read
	        // gameArray.get(gameIndex).
	        initGameVars();
	        prepareQuestion();
	        initGameButtonListeners();
	        loadGame();
	        
		 }
		 
		 /**
		  * Builds a random question, appends it to gameArray and makes it the current game. Both
		  * operands and all choices stay in 0 to 9.
		  */
		 GameIndex prepareQuestion(){
			
			 int questionIndex=2; //question index of the game
			 // Slot of the correct answer among the three buttons, 0 to 2; the other two slots get
			 // distinct wrong values.
			 int matchAnswer = Numeric.getRandomNumber(3); //set the position the answer will associate to. EX. our answer is 8 :
			 /*    8
			  * ____|__
			  * |  |   |
			  * 1  3   8 <-- this is what we want
			  */
			 
			 int[] answerArray=new int[3]; //answer choices
			 int[] questionArray=new int[3]; // left and right number and result of the question
			
			 
			 questionSoundSourceInt = new int[1];
			 
			 /*
			  * (number x)+(number y)=(sum z)
		      *        [0]    +   [1]   =  [2]
		      */
			 int operations=Numeric.getRandomNumber(2); //random gernerate 1+1 or  7-3, 9-8... 0 && 1 type of question
			 if(operations==0){
				 
				 //addition problem
				 int rx=Numeric.getRandomNumber(10);//generate question x
				 questionArray[0]=rx; 
				 
				 // getRandomNumber(10-rx) keeps rx+ry at 9 or less; for example, rx=6 gives ry in
				 // 0 to 3, so the sum is at most 9.
				 int ry=Numeric.getRandomNumber(10-rx);//generate question y so the sum stays below 10
				 questionArray[1]=ry;
				 
				 int sumz=rx+ry; //generate answer z
				 questionArray[2]=sumz;
				 answerArray[matchAnswer]=sumz; //assign answer z to the generated position in answer array
				 
				 
				 //generate random answer1
				 int ra1=Numeric.getRandomNumber(10);
				 // The wrong choices must differ from the sum and from each other, so no two
				 // buttons show the same number.
				 while(ra1==questionArray[2]){
					 ra1=Numeric.getRandomNumber(10);
				 }
				 
				 int ra2=Numeric.getRandomNumber(10);
				 while(ra2==questionArray[2]||ra2==ra1){
					 ra2=Numeric.getRandomNumber(10);
				 }
			 
				 
				 switch(matchAnswer) {
				 case 0: 
					 answerArray[1]=ra1;
					 answerArray[2]=ra2;
					 break;
				 case 1:
					 answerArray[0]=ra1;
					 answerArray[2]=ra2;
					 break;
				 case 2:
					 answerArray[1]=ra1;
					 answerArray[0]=ra2;
					 break;
				 default:
					 break;
				 }
				 
	
				
			 }else{
				 
				 //substraction problem
				 
				 int rx=Numeric.getRandomNumber(10);//generate question x
				 // The same bound as for addition keeps both numbers small; the pair is then
				 // ordered so the difference is not negative.
				 int ry=Numeric.getRandomNumber(10-rx);//generate question y
				 int sumz=rx+ry;
				 int sumzF;
				 if(rx>ry){
					 sumzF=rx-ry;
				 }else{ 
					 //swipe rx, ry so sumzF is positive value
					 sumzF=ry-rx;
					 // Swaps so the larger number comes first; for example, rx=2, ry=5 gives
					 // sumzF=3, then ry=2 and rx=5, showing 5 - 2 = 3. With rx equal to ry the
					 // result is 0.
					 ry=rx;
					 rx=ry+sumzF;
				 }
				 questionArray[0]=rx;
				 questionArray[1]=ry;
				 questionArray[2]=sumzF;
				 answerArray[matchAnswer]=sumzF; 
				 
				//generate random answer1
				 int ra1=Numeric.getRandomNumber(10);
				 while(ra1==questionArray[2]){
					 ra1=Numeric.getRandomNumber(10);
				 }
				 
				 int ra2=Numeric.getRandomNumber(10);
				 while(ra2==questionArray[2]||ra2==ra1){
					 ra2=Numeric.getRandomNumber(10);
				 }
				 
				 
				 switch(matchAnswer) {
				 case 0: 
					 answerArray[1]=ra1;
					 answerArray[2]=ra2;
					 break;
				 case 1:
					 answerArray[0]=ra1;
					 answerArray[2]=ra2;
					 break;
				 case 2:
					 answerArray[1]=ra1;
					 answerArray[0]=ra2;
					 break;
				 default:
					 break;
				 }
			 }
			 
			 // operations is stored as the extra object: 0 means plus and anything else means
			 // minus, which is how loadGame(), the operator tap handler and checkTheGame() read
			 // it.
			 GameIndex game = new GameIndex(questionIndex, matchAnswer, questionArray, answerArray, operations);
			 gameArray.add(game);
			 // gameSize is the index of the last game, one less than the list size.
			 gameSize=gameArray.size()-1;
			 gameActivtyIndex=gameSize;
			 gameIndex=gameActivtyIndex;
			 return game;
 
			 
		 }
		 
		 static int subtrahendNumberIndex;
		 	
		 private int[][][] getImageSource(int numOfObject, int rest, int imageId){
	    	 
	    	 int[][][] icons = new int[numOfObject][1][2];
	    	 for(int i=0;i<numOfObject;i++){
	    		//get image id
	    		icons[i][0][0]=imageId;
	    		
	    		//assign visibile for some of them
	    		if(i<(numOfObject-rest)){
	    			icons[i][0][1]=1; //visible
	    		}else{
	    			
	    			icons[i][0][1]=0; //hidden
	    		}
	    		
	    		 
	    	 }
			 
	    	 return icons;
	     }
	    
	     private int[][][] getImageSource(int numOfObject, int imageId){
	    	 
	    	 int[][][] icons = new int[numOfObject][1][2];
	    	 for(int i=0;i<numOfObject;i++){
	    		//get image id
	    		icons[i][0][0]=imageId;
	    		
	    		
	    			icons[i][0][1]=1; //visible
	    		
	    		
	    		 
	    	 }
			 
	    	 return icons;
	     }
	     
	     
	     int gameSize;
	    	 
		 /**
		  * Shows gameArray[gameIndex], sets answer to its result and reopens the game for input.
		  * changeGame() relies on it to set flag back to true.
		  */
		 void loadGame(){
			 int color=App.colors[Numeric.getRandomNumber(App.colors.length)];
			 int color2=App.colors[Numeric.getRandomNumber(App.colors.length)];
			 GameIndex game = gameArray.get(gameIndex);
			 //to distinct which type of game it is
			
			 int questionType = game.getExtraObject();
			 
			 int question1 = game.getQuestionArray()[0];
			 int question2 = game.getQuestionArray()[1];
			 int question3 = game.getQuestionArray()[2];
			 answer=question3; 
			 
			if(questionType==0){
				
				q2.setText(""+question2);
				q1.setText(""+question1); 
				operator.setImageResource(R.drawable.plus_sign);
			}else{
				q2.setText(""+question2);
				q1.setText(""+question1); 
				operator.setImageResource(R.drawable.minus_sign);
			}
			
			//Question color
			q1.setTextColor(color);
			q2.setTextColor(color);
			result.setTextColor(color);
			
			//number index from answer array
			int answerIndex1 = game.getAnswerArray()[0];
			int answerIndex2 = game.getAnswerArray()[1];
			int answerIndex3 = game.getAnswerArray()[2];
			
			result.setText("?"); //answer pad initialized value
			
			answer1.setText(""+answerIndex1);
			answer2.setText(""+answerIndex2);
			answer3.setText(""+answerIndex3);
			
			//answer color
			answer1.setTextColor(color2);
			answer2.setTextColor(color2);
			answer3.setTextColor(color2);
			
			//randomly generate left object image id
	    	 int leftIcon =Numeric.getRandomNumber(6);
	    	 
				// Draws again until the value is not 0, so leftIcon ends in 1 to 5.
				while(leftIcon==0){
					leftIcon=Numeric.getRandomNumber(6);
				}
				
				sound.playSound(question);//play sound effect 
				flag=true; //allow finish jobs to run
				lockButtons=false;
				isGameFinished=false;
		 }

		
		
		Task timer1;
		/**
		 * Schedules jobs[i] to run once after jobLongs[i] milliseconds; each job calls this with
		 * the next index, so the chain walks the array in order. Nothing runs while flag is false,
		 * which is how changeGame() and onDestroy() cut a running chain short. Indexes at or past
		 * jobs.length are ignored, so the last job needs no guard.
		 */
		private void gameFinishAction(int i){
			//run the job only while the game is active
			
			if(flag){
				if(i<jobs.length){
				// jobLongs holds 8 delays, enough for the 7 success jobs; for example, jobs[1]
				// (read number 1) runs 1500 ms after jobs[0] asks for it. A new chain cancels the
				// job still pending from the one before, so two chains never run at once.
				if(timer1!=null) timer1.stop();
				timer1 = new Task(jobs[i], 0, jobLongs[i]);
				timer1.execute1Time();

				}
			}
		}
		
		
		
		  @Override
		  protected void onDestroy() {
		   super.onDestroy();
		    sound.resetThread();
		    wink.killWink();
		    // Stops any pending finish job from scheduling the next one once the activity is gone.
		    flag=false; //make this thread killer
		  }
}
