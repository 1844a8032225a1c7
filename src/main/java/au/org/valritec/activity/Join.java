/*
 * Shows a join screen that opens the privacy and join help pages in MoreInfo, opens a Facebook
 * page in the browser and posts a name and email as a form. submitMail validates the fields, shows
 * a non-cancelable progress dialog, disables the send button and builds the form body. A worker
 * thread then sends the request and hands the response back to the main thread, which shows the
 * result, clears the fields on success, dismisses the dialog and re-enables the button. The
 * handler and run() offer a second way to dismiss the same dialog by message.
 */
package au.org.valritec.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import au.org.elrotor.foodtracker.R;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class Join extends Activity implements Runnable {
    private ProgressDialog pd;
    GoogleAnalyticsTracker tracker;

    /**
     * The handler is created with the activity on the main thread, so dismiss runs there. pd must
     * already have been shown by submitMail, or dismiss throws on null.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            pd.dismiss();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.join);

        tracker = GoogleAnalyticsTracker.getInstance(); 
        tracker.trackPageView("/join-us");
    }

    public void viewPrivacy(View view) {
        Intent myIntent = new Intent();
        myIntent.setClass(this, MoreInfo.class);
        myIntent.putExtra("url", "help_privacy.html");
        startActivityForResult(myIntent, 0);
    }

    public void moreInfo(View view) {
        Intent myIntent = new Intent();
        myIntent.setClass(this, MoreInfo.class);
        myIntent.putExtra("url", "help_joinus.html");
        startActivityForResult(myIntent, 0);
    }

    
    public void openFacebook(View view) {
        Uri uri = Uri.parse("http://www.facebook.com/pages/Example-Organisation/000000000000000"); 
        startActivity(new Intent(Intent.ACTION_VIEW, uri));    
    }

    /**
     * Runs the POST on its own thread, since Android allows no network call on the main thread; the
     * progress dialog and the disabled button last until the answer is shown on the main thread.
     */
    public void submitMail(View view) throws ClientProtocolException, IOException {
        EditText tName = (EditText) findViewById(R.id.name);
        EditText tEmail = (EditText) findViewById(R.id.email);

        String name = tName.getText().toString();
        String emailAddress = tEmail.getText().toString();

        // An empty name or email returns before the dialog appears or the button is disabled. The
        // email is not checked for format.
        if (name.length() == 0 || emailAddress.length() == 0) {
            Toast.makeText(this, "Please enter a name and email address", Toast.LENGTH_SHORT).show();
            return;
        }

        // Indeterminate and not cancelable, so the user waits until the main-thread callback
        // dismisses it.
        pd = ProgressDialog.show(this, "Sending...", "Sending your information", true, false);

        // A new client is made for each submission and shut down after its one request.
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost poster = new HttpPost("http://signup.example/api/join");

        Button btnMail = (Button) findViewById(R.id.btn_mail);
        btnMail.setEnabled(false);

        // Add your data
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("name", name));
        nameValuePairs.add(new BasicNameValuePair("emailAddress", emailAddress));

        try {
            // If encoding fails, the error is only printed and the request is still sent.
            poster.setEntity(new UrlEncodedFormEntity(nameValuePairs));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        new Thread() {
            @Override
            public void run() {
                // Execute HTTP Post Request
                HttpResponse response = null;

                try {
                    // Any exception leaves response null, which the main-thread branch reports as
                    // an error.
                    response = httpclient.execute(poster);
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Shutdown runs whether or not the request succeeded, releasing the client's
                // connections.
                httpclient.getConnectionManager().shutdown();
                final HttpResponse answer = response;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only status 200 counts as success; any other status, or no response,
                        // shows the error toast. The fields are cleared only on success, so the
                        // user can resend after a failure.
                        if (answer != null && answer.getStatusLine().getStatusCode() == 200) {
                            Toast.makeText(Join.this, "Thank you for submitting your information.",
                                    Toast.LENGTH_SHORT).show();

                            // clear fields
                            tName.setText("");
                            tEmail.setText("");
                        } else {
                            Toast.makeText(Join.this, "An error occurred. Please try again later.",
                                    Toast.LENGTH_SHORT).show();
                        }

                        // Runs in both branches, so the dialog always closes and the button is
                        // always re-enabled.
                        pd.dismiss();
                        btnMail.setEnabled(true);
                    }
                });
            }
        }.start();
    }

    /**
     * Posts the empty message that makes the handler dismiss the progress dialog on the main
     * thread.
     */
    @Override
    public void run() {
        handler.sendEmptyMessage(0);
    }
}
