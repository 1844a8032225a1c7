/*
 * Tests the Join tab's sign-up form end to end against a separate local HTTP server process. That
 * process appends each accepted name and email to a record file as one "name <email>" line.
 * submit() fills both fields and clicks the mail button. awaitAnswer() then idles the main looper
 * until the button is enabled again, so the result of the post, made on another thread, reaches
 * the screen. Every test that starts the server destroys it and waits for it to exit in a finally
 * block, so the port it binds is free for the next test.
 */
package au.org.valritec.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import au.org.elrotor.foodtracker.R;

import java.io.File;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JoinTest {
    Join join = join();
    /**
     * nanoTime gives each test its own file, so lines recorded by one test never show up in
     * another. The file exists only once the server has recorded a sign-up.
     */
    File record = new File("target/signups-" + System.nanoTime() + ".txt");

    static Join join() {
        TabManager tm = StartTest.tabs();
        tm.getTabHost().setCurrentTabByTag("join");
        return (Join) tm.getLocalActivityManager().getCurrentActivity();
    }

    /** Starts the signup stand-in as the README does, and waits until it listens. */
    Process startServer() throws Exception {
        // Runs the JDK's own java launcher on the server's source file. The relative path assumes
        // the working directory is the project root, and inheritIO sends the server's output to
        // the test console.
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/signup/SignupServer.java", record.getPath()).inheritIO().start();
        // Tries to connect up to 300 times at 100 ms apart, about 30 seconds. The first connection
        // that succeeds shows the server is listening.
        for (int i = 0; i < 300; i++) {
            try (Socket socket = new Socket("127.0.0.1", 80)) {
                return server;
            } catch (java.io.IOException notYet) {
                Thread.sleep(100);
            }
        }
        server.destroy();
        throw new AssertionError("the signup stand-in did not start");
    }

    void submit(String name, String email) throws Exception {
        ((EditText) join.findViewById(R.id.name)).setText(name);
        ((EditText) join.findViewById(R.id.email)).setText(email);
        join.findViewById(R.id.btn_mail).performClick();
    }

    /** Lets the post run on its own thread until its answer reaches the screen. */
    void awaitAnswer() throws Exception {
        // Waits up to 200 rounds of 50 ms, about 10 seconds, without failing on timeout, so the
        // assertions that follow report a stuck post. If the button was never disabled, it returns
        // at once.
        for (int i = 0; i < 200 && !join.findViewById(R.id.btn_mail).isEnabled(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    String field(int id) {
        return ((EditText) join.findViewById(id)).getText().toString();
    }

    @Test
    public void twoPeopleSignUpInTurn() throws Exception {
        Process server = startServer();
        try {
            submit("Ann Lee", "ann@mail.example");
            // The screen stays live while the post is under way: the dialog shows, the button waits.
            Dialog sending = ShadowDialog.getLatestDialog();
            assertTrue(sending.isShowing());
            assertFalse(join.findViewById(R.id.btn_mail).isEnabled());
            awaitAnswer();
            assertFalse(sending.isShowing());
            assertEquals("Thank you for submitting your information.", ShadowToast.getTextOfLatestToast());
            assertEquals("", field(R.id.name));
            assertEquals("", field(R.id.email));
            // The server URL-decodes form fields, so an unencoded plus would be recorded as a
            // space. The expected line keeps the plus, which shows the app encoded it.
            submit("Bo Chan", "bo+food@mail.example");
            awaitAnswer();
            assertEquals("Thank you for submitting your information.", ShadowToast.getTextOfLatestToast());
            assertEquals("", field(R.id.name));
            // One line per sign-up, in the order sent, so the first post was finished before the
            // second began.
            assertEquals(Arrays.asList("Ann Lee <ann@mail.example>", "Bo Chan <bo+food@mail.example>"),
                    Files.readAllLines(record.toPath()));
        } finally {
            server.destroy();
            server.waitFor();
        }
    }

    @Test
    public void anEmptyEmailAsksForItAndPostsNothing() throws Exception {
        Process server = startServer();
        try {
            submit("Ann Lee", "");
            assertEquals("Please enter a name and email address", ShadowToast.getTextOfLatestToast());
            // The record file was never created, so the server recorded no sign-up.
            assertFalse(record.exists());
        } finally {
            server.destroy();
            server.waitFor();
        }
    }

    @Test
    public void withNoServerTheErrorShowsAndTheButtonWorksAgain() throws Exception {
        // No server was started, so the connection fails. The error toast shows, the button is
        // enabled again and the typed name is kept for a retry.
        submit("Ann Lee", "ann@mail.example");
        awaitAnswer();
        assertEquals("An error occurred. Please try again later.", ShadowToast.getTextOfLatestToast());
        assertTrue(join.findViewById(R.id.btn_mail).isEnabled());
        assertEquals("Ann Lee", field(R.id.name));
    }

    String page(int button) {
        // Reuses InfoTest's helper to open the MoreInfo page a button starts and read its URL.
        return InfoTest.url(InfoTest.openedBy(join, join.findViewById(button)));
    }

    @Test
    public void privacyMoreInfoAndFacebookOpenTheirPages() {
        assertEquals("file:///android_asset/help_privacy.html", page(R.id.button_privacy));
        assertEquals("file:///android_asset/help_joinus.html", page(R.id.button1));
        join.findViewById(R.id.btn_facebook).performClick();
        Intent view = shadowOf(join).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The Facebook button starts a VIEW intent for the organisation's page, with no MoreInfo
        // screen in between.
        assertEquals(Uri.parse("http://www.facebook.com/pages/Example-Organisation/000000000000000"), view.getData());
    }
}
