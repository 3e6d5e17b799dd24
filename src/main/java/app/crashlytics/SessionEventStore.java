/*
 * Stores session events as one JSON file each, and reads, writes, lists and deletes report files
 * under a FileStore. persistEvent encodes an event and writes it under a numbered name. It then
 * trims the session directory to the settings' event limit, deleting the lowest-numbered event
 * files first. listSessionFiles gathers report files from three directories into one ordered list.
 */
package app.crashlytics;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import ordering.FileOrderComparator;

import report.SessionEvent;

import settings.SettingsController;
import settings.SettingsProvider;

import transform.EventJsonTransform;

public final class SessionEventStore {

    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public static final EventJsonTransform encoder =
            new EventJsonTransform();
    public static final FileOrderComparator sortComparator = new FileOrderComparator(1);
    public static final EventSerializer eventSerializer = new EventSerializer();
    // Length of "event" followed by the ten-digit event number.
    public static final int PREFIX_LENGTH = 15;
    /**
     * Numbers the events of this store instance from 0; getAndIncrement gives each concurrent
     * caller a distinct value.
     */
    public final AtomicInteger eventCounter = new AtomicInteger(0);

    public final FileStore fileStore;

    public final SettingsProvider settingsProvider;

    public SessionEventStore(
            FileStore fileStore,
            SettingsController settingsProvider) {

        this.fileStore = fileStore;
        this.settingsProvider = settingsProvider;
    }

    /**
     * Files from the reports and secondary reports directories are merged and sorted as one group,
     * while old report files always come after them, whatever the comparator says.
     */
    public ArrayList listSessionFiles() {
        final ArrayList sessionFiles = new ArrayList<File>();

        sessionFiles.addAll(FileStore.toList(fileStore.reportsDir.listFiles()));
        sessionFiles.addAll(FileStore.toList(fileStore.secondaryReportsDir.listFiles()));

        // Sort the merged list of session files.
        Collections.sort(sessionFiles, sortComparator);

        final List oldSessionFiles = FileStore.toList(fileStore.oldReportsDir.listFiles());

        // The old session files are sorted on their own and appended last.
        Collections.sort(oldSessionFiles, sortComparator);

        sessionFiles.addAll(oldSessionFiles);
        return sessionFiles;
    }

    public void persistEvent(
            SessionEvent event, String sessionId, boolean isFatal) {
        // The cast holds because the constructor only accepts a SettingsController; the limit is
        // read from the current settings on each call.
        final int maxCachedEventCount =
                ((SettingsController) settingsProvider).settings.get().sessionData.maxEvents;

        final StringWriter writer = new StringWriter();
        try {
            EventJsonTransform.ENCODER.encode(event, writer);
        } catch (IOException e) {
            // Writing to a StringWriter does not fail.
        }
        final String json = writer.toString();

        final int eventNumber = eventCounter.getAndIncrement();
        // For event 7 the inputs are "event", "0000000007" and, for a fatal event, "_"; zero
        // padding keeps name order equal to number order.
        final String eventFileName = androidx.activity.f_2.b("event",
                String.format(Locale.US, "%010d", eventNumber), isFatal ? "_" : "");
        try {
            writeFile(fileStore.getSessionFile(sessionId, eventFileName), json);
        } catch (IOException e) {
            // A failed write is only logged; the trimming below still runs.
            Log.w(
                    "FirebaseCrashlytics",
                    "Could not persist event for session " + sessionId,
                    e);
        }

        final EventFileFilter filter = new EventFileFilter();
        final File sessionDir = new File(fileStore.sessionsDir, sessionId);
        // Creating the directory first avoids listing a missing one, for which File.listFiles
        // returns null.
        sessionDir.mkdirs();
        final List capturedEventFiles = FileStore.toList(sessionDir.listFiles(filter));
        Collections.sort(capturedEventFiles, new FileNameComparator());

        // Delete files from the start of the sorted list until at most the allowed count remain.
        int remaining = capturedEventFiles.size();
        // With 12 event files and a limit of 8, the four lowest-numbered files are deleted and the
        // loop stops once 8 remain; a limit at or above the count deletes nothing.
        for (File file : (List<File>) capturedEventFiles) {
            if (remaining <= maxCachedEventCount) {
                break;
            }
            FileStore.deleteFile(file);
            remaining--;
        }
    }

    public static void deleteFiles(List files) {
        for (File file : (List<File>) files) {
            // The boolean result of delete is ignored, so a file that cannot be removed is skipped
            // silently.
            file.delete();
        }
    }

    public static String readFile(File file) throws IOException {
        final byte[] bytes = new byte[8192];
        final ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (final FileInputStream fis = new FileInputStream(file)) {
            int remaining;
            // Bytes are collected first and decoded once at the end, so a multi-byte UTF-8
            // character split across two 8192-byte reads still decodes correctly.
            while ((remaining = fis.read(bytes)) > 0) {
                bos.write(bytes, 0, remaining);
            }
        }
        return new String(bos.toByteArray(), UTF_8);
    }


    public static void writeFile(File file, String str) throws IOException {
        // FileOutputStream without append replaces any existing content; closing the writer
        // flushes the encoded text.
        try (OutputStreamWriter writer =
                     new OutputStreamWriter(new FileOutputStream(file), UTF_8)) {
            writer.write(str);
        }
    }
}
