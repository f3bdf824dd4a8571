/*
 * Holds the text fixed at construction; Gson writes the private field under the key text.
 */
package com.norveto.pennavmap.models.postmodels.txttospeech;

/**
 * The text to speak.
 */
public class InputText {
    private String text;

    public InputText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return "InputText{text='" + text + "'}";
    }
}
