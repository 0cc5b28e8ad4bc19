package app.base;

import android.content.Context;



/**
 * Runs Bootstrap as soon as the base context is attached.
 */
public abstract class BaseActivity extends app.listeners.BaseActivity {

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Called after super, so the activity already has its base context when Bootstrap runs.
        Bootstrap.init(this);
    }

    public BaseActivity() {
        super(0);
    }

}
