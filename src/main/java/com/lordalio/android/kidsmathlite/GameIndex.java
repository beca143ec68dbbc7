/*
 * Holds the indices that describe one generated question: which question it is, where it starts
 * and which answer is right. Depending on the constructor, it also holds up to three option
 * indices, caller-supplied question and answer arrays, and one or two extra values. Each
 * constructor fills a different subset, and the fields it skips keep their defaults of 0 or null,
 * so readers must use the getters that match the constructor that built the object.
 */
package com.lordalio.android.kidsmathlite;

class GameIndex {
    public int questionIndex;
    public int startPointIndex;
    public int answerIndex;
    public int index1;
    public int index2;
    public int index3;
    /**
     * Built from index1..index3 by the six-argument constructor, or kept by reference from the
     * caller in the array constructors, so later changes to the caller's array show through here.
     */
    public int[] answerArray;
    public int[] questionArray;
    public int extraObject;
    public int extraObject2;

    public void setQuestionIndex(int questionIndex){
        this.questionIndex = questionIndex;
    }

    public int getExtraObject2(){
        return extraObject2;
    }

    public int getExtraObject(){
        return extraObject;
    }

    public int[] getQuestionArray(){
        return questionArray;
    }

    /**
     * Returns the same answerArray reference as getAnswerArray.
     */
    public int[] getIndexArray(){
        return answerArray;
    }

    public int[] getAnswerArray(){
        return answerArray;
    }

    public int getIndex1(){
        return index1;
    }
    public int getIndex2(){
        return index2;
    }
    public int getIndex3(){
        return index3;
    }

    /**
     * Copies the three option indices into a fresh answerArray in order, so index1 lands at slot 0
     * and index3 at slot 2.
     */
    public GameIndex(int questionIndex, int startPointIndex, int answerIndex, int index1, int index2, int index3){
        this.questionIndex = questionIndex;
        this.startPointIndex = startPointIndex;
        this.answerIndex = answerIndex;
        this.index1 = index1;
        this.index2 = index2;
        this.index3 = index3;
        answerArray = new int[3];
        answerArray[0] = this.index1;
        answerArray[1] = this.index2;
        answerArray[2] = this.index3;
    }

    /**
     * Leaves answerArray, questionArray and index1..index3 unset.
     */
    public GameIndex(int questionIndex, int startPointIndex, int answerIndex){
        this.questionIndex = questionIndex;
        this.startPointIndex = startPointIndex;
        this.answerIndex = answerIndex;
    }

    public GameIndex(int questionIndex, int answerIndex, int[] questionArray, int[] answerArray){
        this.questionIndex = questionIndex;
        this.answerIndex = answerIndex;
        this.answerArray = answerArray;
        this.questionArray = questionArray;
    }

    public GameIndex(int questionIndex, int answerIndex, int[] questionArray, int[] answerArray, int extraObject, int extraObject2){
        this.questionIndex = questionIndex;
        this.answerIndex = answerIndex;
        this.answerArray = answerArray;
        this.questionArray = questionArray;
        this.extraObject = extraObject;
        this.extraObject2 = extraObject2;
    }

    public GameIndex(int questionIndex, int answerIndex, int[] questionArray, int[] answerArray, int extraObject){
        this.questionIndex = questionIndex;
        this.answerIndex = answerIndex;
        this.answerArray = answerArray;
        this.questionArray = questionArray;
        this.extraObject = extraObject;
    }




    public int getQuestionIndex() {
        return questionIndex;
    }

    public int getStartPointIndex() {
        return startPointIndex;
    }

    public int getAnswerIndex() {
        return answerIndex;
    }


}
