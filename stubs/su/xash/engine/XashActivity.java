/*
 * Stand-in for the engine activity, which is not rebuilt here: it loads no native engine and only
 * shows the arguments it was started with. It joins the launcher's own code that runs on the
 * engine screen: the keyboard offset of CompatWrapper and the update check.
 */
package su.xash.engine;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.compat.CompatWrapper;
import app.launcher.UpdateCheck;

public class XashActivity extends AppCompatActivity {
    public TextView argumentsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.argumentsView = new TextView(this);
        this.argumentsView.setText(getIntent().getStringExtra("argv"));
        setContentView(this.argumentsView);
        new CompatWrapper(this);
        UpdateCheck.start(this);
    }
}
