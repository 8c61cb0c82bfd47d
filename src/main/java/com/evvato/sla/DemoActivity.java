/*
 * Displays the string that Sha256Generator returns for the input "test" in a text view.
 */
package com.evvato.sla;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.evvato.hash.hash.Sha256Generator;

public class DemoActivity extends AppCompatActivity {

    // Used to load the 'native' library on application startup.
    static {
        System.loadLibrary("native");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain a TextView with id textview; otherwise resultText is null and
        // setText throws.
        setContentView(R.layout.activity_demo);

        TextView resultText = findViewById(R.id.textview);

        Sha256Generator generator = new Sha256Generator(getApplicationContext());
        String result = generator.getHash("test");
        resultText.setText(result);
    }
}
