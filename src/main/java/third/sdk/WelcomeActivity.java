/*
 * Shows a white splash screen, then opens the activity registered for the "newxiangwan" action and
 * closes itself.
 */
package third.sdk;

import android.content.Intent;
import android.graphics.Color;

import com.sangmjuc.GameSplashActivity;

public class WelcomeActivity extends GameSplashActivity {
    
     public int getBackgroundColor()
    {
        return Color.WHITE; //背景色
    }

    public void onSplashStop() {
        Intent intent = new Intent();
        intent.setAction("newxiangwan");
        startActivity(intent);
        // Finishing removes the splash from the back stack, so pressing Back won't return to it.
        finish();
    }
 
}
