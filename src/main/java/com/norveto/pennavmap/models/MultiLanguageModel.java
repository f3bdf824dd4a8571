/*
 * Wraps a list of LangCode entries, held as given, behind a getter and setter.
 */
package com.norveto.pennavmap.models;

import java.util.List;

public class MultiLanguageModel {

    private List<LangCode> listArray;

    public List<LangCode> getListArray() {
        return listArray;
    }

    public void setListArray(List<LangCode> listArray) {
        this.listArray = listArray;
    }
}
