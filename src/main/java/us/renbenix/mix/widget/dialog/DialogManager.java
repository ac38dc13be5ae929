/*
 * Holds a Context passed at construction; the no-argument constructor leaves it null.
 */
package us.renbenix.mix.widget.dialog;

import android.content.Context;

public class DialogManager {

    private Context context;

    // 构造函数，将上下文环境传入
    public DialogManager(Context context) {
        this.context = context;
    }

    public DialogManager() {
    }
}
