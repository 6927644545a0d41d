/* Stand-in for material-dialogs 0.9 (see MaterialDialog): the button a callback answers. */
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE, NEUTRAL, NEGATIVE
}
