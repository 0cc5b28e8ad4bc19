/*
 * Holds three display strings for a pricing entry: a title, a price kept as text rather than a
 * number, and help text, each with its own getter and setter.
 */
package com.caltetix.photo.editor.model;

public class PricingModel {
    String  title;
    String  price;
    String  helpText;

    public PricingModel(String title, String price, String helpText) {
        this.title = title;
        this.price = price;
        this.helpText = helpText;
    }

    public String getHelpText() {
        return helpText;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public void setHelpText(String helpText) {
        this.helpText = helpText;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
