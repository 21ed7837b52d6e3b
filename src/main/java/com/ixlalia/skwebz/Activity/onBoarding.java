/*
 * Signs a user in with the email and password from two fields; on success it opens GetKycNumber
 * and finishes so back does not return here, otherwise the task's exception message is shown as a
 * toast.
 */
package com.ixlalia.skwebz.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlalia.skwebz.R;
import com.google.firebase.auth.FirebaseAuth;

/** Sign-in; a signed-in user goes on to register a phone number. */
public class onBoarding extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_boarding);
        EditText emailInput = findViewById(R.id.ob_email);
        EditText passwordInput = findViewById(R.id.ob_password);
        // The fields are read at click time, so whatever was typed last is what gets sent.
        findViewById(R.id.ob_sign_in).setOnClickListener(v -> FirebaseAuth.getInstance()
                .signInWithEmailAndPassword(emailInput.getText().toString(), passwordInput.getText().toString())
                .addOnCompleteListener(this, task -> {
                    if (task.isSuccessful()) {
                        startActivity(new Intent(this, GetKycNumber.class));
                        finish();
                    } else {
                        Toast.makeText(this, task.getException().getMessage(), Toast.LENGTH_LONG).show();
                    }
                }));
    }
}
