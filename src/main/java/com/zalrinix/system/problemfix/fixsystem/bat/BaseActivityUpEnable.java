package com.zalrinix.system.problemfix.fixsystem.bat;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base screen with a title from a string resource and an Up arrow that closes it. onCreate calls
 * initView, initData and initEvent in that order, so initView sets the content view first.
 */
public abstract class BaseActivityUpEnable extends AppCompatActivity {
    private final int titleRes;

    public BaseActivityUpEnable(int titleRes) {
        this.titleRes = titleRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(titleRes);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        initView();
        initData();
        initEvent();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initEvent();
}
