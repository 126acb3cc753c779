/*
 * Login screen that sets two bundled fonts on its fields and texts and routes taps. The new-user
 * text opens RegisterActivity on top of this screen. The login text opens BeginActivity and closes
 * this screen.
 */
package com.talratro.activitys;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talratro.R;

public class Login extends AppCompatActivity implements View.OnClickListener {
    TextView newUser, loginText, yourResult;
    EditText userName, userPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);

        // Bold goes on the two clickable texts and regular on the two input fields, all loaded
        // from the app's assets folder.
        Typeface typeface= Typeface.createFromAsset(getAssets(),"font/myriadpro_bold.otf");
        Typeface typeface_regular= Typeface.createFromAsset(getAssets(),"font/myriadpro_regular.otf");
        userName= (EditText) this.findViewById(R.id.firstName);
        userName.setTypeface(typeface_regular);
        userPassword=(EditText)this.findViewById(R.id.userPassword);
        userPassword.setTypeface(typeface_regular);
        newUser = (TextView) findViewById(R.id.newUser);
        newUser.setTypeface(typeface);
        loginText = (TextView) findViewById(R.id.loginText);
        loginText.setTypeface(typeface);
        newUser.setOnClickListener(this);
        loginText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // One listener serves both texts and the view id picks the target. The login branch
        // finishes this activity, so back from BeginActivity does not return here. Registering
        // leaves Login on the stack.
        switch(view.getId()){
            case R.id.newUser:
                startActivity(new Intent(Login.this, RegisterActivity.class));
                break;
            case R.id.loginText:
                startActivity(new Intent(Login.this, BeginActivity.class));
                finish();
                break;
        }
    }
}
