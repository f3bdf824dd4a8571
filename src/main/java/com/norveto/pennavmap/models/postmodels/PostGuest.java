package com.norveto.pennavmap.models.postmodels;

import androidx.annotation.Keep;

/**
 * Body of DataAPI.svc/LoginAsGuest. The endpoint is declared but nothing in the SDK calls it, so
 * the body carries no fields.
 */
@Keep
public class PostGuest {
}
