/*
 * Field-only holder filled by parsing; @Keep stops the shrinker renaming its fields.
 */
package com.norveto.pennavmap.models;

import androidx.annotation.Keep;

import java.util.List;

/**
 * One further category of a POI besides its primary one: the category id and its localized names.
 */
@Keep
public class Details {
    int id;
    List<LangCode> name;
}
