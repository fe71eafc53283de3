/*
 * Exercises TOMSClientAPIManager against TomsApp. An archive file is registered for this app's
 * package, the three services are connected, and then the parameter fetch, the result report, the
 * TID and the token run one after another. Each listener puts a string or the file descriptor on
 * one queue, and Robolectric.next takes that answer before the next step begins. readArchive
 * copies the delivered file into the app's files directory, because ParameterFileHandler is given
 * a File.
 */
package com.newland.example;

import android.app.Application;
import android.content.Context;
import android.os.ParcelFileDescriptor;

import com.newland.modules.flyparameterparser.core.handler.IParameterFileBody;
import com.newland.modules.flyparameterparser.core.handler.ParameterFileHandler;
import com.newland.stubs.TomsApp;
import com.newland.toms.client.api.IAppParameterFileListener;
import com.newland.toms.client.api.IGetTokenListener;
import com.newland.toms.client.api.IServiceConnectListener;
import com.newland.toms.client.api.ISetTidListener;
import com.newland.toms.client.api.TOMSClientAPIManager;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Connects to the TOMS app stand-in, gets this app's parameter archive and reads it, reports the
 * result, sets the given TID and gets a token. Usage: TomsExample tid
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TomsExample {

    public static void main(String[] args) {
        Robolectric.run(TomsExample.class, args);
    }

    @Test
    public void run() throws Exception {
        String tid = Robolectric.args()[0];
        Application app = RuntimeEnvironment.getApplication();
        TomsApp toms = TomsApp.install(app, "N7NL00001234");
        // The path is relative to the working directory, so the example must run from the project
        // root; readAllBytes throws if the file is absent.
        toms.putParameterArchive(app.getPackageName(), Files.readAllBytes(Paths.get("example/archives/json-v2.zip")));
        TOMSClientAPIManager manager = TOMSClientAPIManager.getInstance();
        BlockingQueue<Object> answers = new LinkedBlockingQueue<>();

        // All three connects are issued before any answer is read, so the three printed lines
        // follow arrival order, not call order.
        manager.connectAppParameterService(app, connection("parameter service", answers));
        manager.connectTokenService(app, connection("token service", answers));
        manager.connectTOMSService(app, connection("TOMS service", answers));
        for (int i = 0; i < 3; i++) {
            System.out.println(Robolectric.next(answers));
        }

        manager.getAppParameterFile(app, new IAppParameterFileListener() {
            @Override
            public void onGetParameterFileSuccess(ParcelFileDescriptor file) {
                answers.add(file);
            }

            @Override
            public void onError(int retCode, String msg) {
                answers.add("parameters: error " + retCode + " " + msg);
            }
        });
        // The answer is the ParcelFileDescriptor on success, or an error string, or "no answer" on
        // timeout; the branch below tells them apart.
        Object archive = Robolectric.next(answers);
        if (archive instanceof ParcelFileDescriptor) {
            ParameterFileHandler handler = readArchive(app, (ParcelFileDescriptor) archive);
            System.out.println("parameters: version " + handler.getHeader().getVersion());
            IParameterFileBody body = handler.getBody();
            Map<?, ?> values = handler.getBody(Map.class);
            // Keys are sorted for a stable listing; an InputStream value marks a file entry whose
            // size is read from a fresh stream that the body returns.
            for (Object key : new TreeMap<>(values).keySet()) {
                Object value = values.get(key) instanceof InputStream
                        ? "file of " + body.getFileInputStream((String) key).readAllBytes().length + " bytes" : values.get(key);
                System.out.println("  " + key + " = " + value);
            }
            // Success is reported only after the archive was read, because an exception while
            // reading ends the test before this line.
            manager.updateAppParameterResult(app, true);
            // getParameterResult reads back what TomsApp stored for this package, which shows that
            // the report arrived.
            System.out.println("parameters: reported, the TOMS app recorded " + toms.getParameterResult(app.getPackageName()));
        } else {
            System.out.println(archive);
        }

        manager.setTid(tid, new ISetTidListener() {
            @Override
            public void onSuccess() {
                // The listener echoes the tid from the command line; on error it queues the code
                // and message instead.
                answers.add("TID: " + tid + " accepted");
            }

            @Override
            public void onError(int retCode, String msg) {
                answers.add("TID: error " + retCode + " " + msg);
            }
        });
        System.out.println(Robolectric.next(answers));

        manager.getToken(new IGetTokenListener() {
            @Override
            public void onSuccess(String token) {
                answers.add("token: " + token);
            }

            @Override
            public void onError(int retCode, String msg) {
                answers.add("token: error " + retCode + " " + msg);
            }
        });
        System.out.println(Robolectric.next(answers));
    }

    /**
     * Copies the archive the TOMS app handed over into this app's files and reads it.
     */
    public static ParameterFileHandler readArchive(Context context, ParcelFileDescriptor file) throws Exception {
        // The fixed name means each fetch overwrites the previous copy, which REPLACE_EXISTING
        // allows.
        File zip = new File(context.getFilesDir(), "parameters.zip");
        // AutoCloseInputStream closes the descriptor together with the stream, so
        // try-with-resources releases both.
        try (InputStream in = new ParcelFileDescriptor.AutoCloseInputStream(file)) {
            Files.copy(in, zip.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return new ParameterFileHandler(zip);
    }

    /**
     * The name prefixes each queued line so the three connection results can be told apart in the
     * output.
     */
    private static IServiceConnectListener connection(String name, BlockingQueue<Object> answers) {
        return new IServiceConnectListener() {
            @Override
            public void onConnected() {
                answers.add(name + ": connected");
            }

            @Override
            public void onFailed(String msg) {
                answers.add(name + ": failed " + msg);
            }
        };
    }
}
