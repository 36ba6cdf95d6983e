/*
 * Base for simple screens: onCreate reads the level and builds its Theme, and each call to
 * setContentView(int) then runs the four hooks. Subclasses must call super.onCreate before setting
 * their layout so level and theme exist when the hooks run.
 */
package io.aida.plato.activities.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import io.aida.plato.AppLevel;

/**
 * Base of the simple screens. It reads the "level" extra; the hooks run once the subclass has set
 * its layout, so the views they look up exist.
 */
public abstract class PlainActivity extends AppCompatActivity {
    protected AppLevel level;
    protected Theme theme;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        level = getIntent().getParcelableExtra("level");
        theme = new Theme(this, level);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Only this overload runs the hooks; setContentView(View) is not overridden.
        super.setContentView(layoutResID);
        onCreateContent();
        findViews();
        setListeners();
        applyStyles();
    }

    protected abstract void onCreateContent();

    public abstract void findViews();

    public abstract void setListeners();

    public abstract void applyStyles();
}
