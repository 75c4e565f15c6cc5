/*
 * Holds one row of the cards table as filled by DatabaseHelper.readCard; getCardById returns one
 * with id 0 and null fields when no row matches.
 */
package com.evtalin.tarotcards.model;

public class Card {

    private int id;
    private String nominal;
    /**
     * Compared with the localized suit resource strings to pick the image folder and the text
     * layout, so it must be in the same language as the app resources.
     */
    private String suit;
    private String position;
    private String interpretation;
    private String keyWord;
    private String advice;
    private String probability;
    /**
     * Only a file name; CardImagePaths prefixes the suit folder to it, giving for example "cups/"
     * plus this name.
     */
    private String imageName;
    
    public int getId() {
        return id;
    }
    
    public String getNominal() {
        return nominal;
    }
    
    public void setId(int id) {
        this.id = id;
    }
    
    public void setNominal(String nominal) {
        this.nominal = nominal;
    }
    
    public String getSuit() {
        return suit;
    }
    
    public void setSuit(String suit) {
        this.suit = suit;
    }
    
    public String getInterpretation() {
        return interpretation;
    }
    
    public void setPosition(String position) {
        this.position = position;
    }
    
    public String getKeyWord() {
        return keyWord;
    }
    
    public void setInterpretation(String interpretation) {
        this.interpretation = interpretation;
    }
    
    public String getAdvice() {
        return advice;
    }
    
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
    
    public String getImageName() {
        return imageName;
    }
    
    public void setAdvice(String advice) {
        this.advice = advice;
    }
    
    public void setProbability(String probability) {
        this.probability = probability;
    }
    
    public void setImageName(String imageName) {
        this.imageName = imageName;
    }
}
