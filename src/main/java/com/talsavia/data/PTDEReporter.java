/*
 * Sends report URLs in the background and keeps failed ones for resending. record builds a GET URL
 * and queues it on a single-thread executor. Each URL gets one attempt, and on failure it is
 * appended to the "event" preference string, joined by ":::". A Timer first fires after 10 s and
 * then every 30 s. Each time it runs the frequent task and then resends the cached URLs. The
 * executor thread and the Timer thread share the preferences, and the synchronized blocks
 * coordinate them.
 */
package com.talsavia.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PTDEReporter {

    private class ReportRetryTask implements Runnable {
        private String url;

        public ReportRetryTask(String url) {
            this.url = url;
        }

        @Override
        public void run() {
            // The one-second pause follows every attempt. Because the executor has only one
            // thread, queued reports go out at most about once per second.
            boolean success = reportOnce(url);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (!success) {
                cacheEvent(url);
            }
        }
    }

    /**
     * Runs on the Timer thread; the frequent task runs before the resend, so its report is queued
     * rather than cached.
     */
    public class DumpCacheTask extends TimerTask {

        @Override
        public void run() {
            if (frequentTask != null) {
                frequentTask.run();
            }
            dumpCachedEvents();
        }
    }

    public interface FrequentTask {
        void run();
    }

    private FrequentTask frequentTask;
    private SharedPreferences prefs;
    private Timer timer = new Timer();
    private ExecutorService executor;
    private PTDEHttpClient httpClient = PTDEHttpClient.getInstance();

    public PTDEReporter(Context context) {
        prefs = context.getSharedPreferences("pt-data", Context.MODE_PRIVATE);
        executor = Executors.newSingleThreadExecutor();
        long delay = 10 * 1000;
        timer.schedule(new DumpCacheTask(), delay, 30000L);
    }

    public void setFrequentTask(FrequentTask frequentTask) {
        this.frequentTask = frequentTask;
    }

    /**
     * Must match the 30000 ms Timer period, since PTDataEye divides it by 1000 to report 30 s per
     * tick.
     */
    public long getTickPeriod() {
        return 30000;
    }

    private void dumpCachedEvents() {
        PTDEDebug.i("PTDEReporter", "dump cached events...");
        String cachedEvents;
        // Read and cleared under the lock that cacheEvent takes, so no failure cached in between
        // is wiped.
        synchronized (this) {
            cachedEvents = prefs.getString("event", "");
            if (TextUtils.isEmpty(cachedEvents)) {
                return;
            }

            clearCachedEvents();
        }

        // The sends happen outside the lock, so events cached meanwhile are kept. For example, if
        // "a:::b" is cached and only b fails, newEvents is "b:::" and "b" is appended back.
        String[] events = cachedEvents.split(":::");
        if (events != null) {
            StringBuffer newEvents = new StringBuffer();
            for (String event : events) {
                if (!reportOnce(event)) {
                    newEvents.append(event + ":::");
                }
            }
            if (newEvents.length() > 3) {
                cacheEvent(newEvents.substring(0, newEvents.length() - 3));
            }
        } else {
            PTDEDebug.w("PTDEReporter", "Cached events are invalid, clear them");
            return;
        }
    }

    /**
     * Adds ":::" only when something is already stored, so a single event is stored with no
     * separator.
     */
    private synchronized void cacheEvent(String event) {
        String existingEvents = prefs.getString("event", "");
        String prefix = existingEvents;
        if (existingEvents.length() != 0) {
            prefix += ":::";
        }
        String newEvents = prefix + event;
        prefs.edit().putString("event", newEvents).commit();
    }

    private void clearCachedEvents() {
        prefs.edit().remove("event").commit();
    }

    private boolean reportOnce(String uri) {
        PTDEHttpClient.PTDEHttpResult result = httpClient.create(uri).execute();
        PTDEDebug.d("PTDEReporter", String.format("Report[%b]: %s", result.mSuccess, uri));
        return result.mSuccess;
    }

    /**
     * Appends key=URL-encoded value for each entry; keys are not encoded, and a null or empty
     * value becomes "unknown". Order follows HashMap iteration, so {a:"1", b:""} may give
     * "api?a=1&b=unknown". At least one entry is expected, because the last character is cut off
     * as the trailing "&".
     */
    public void record(String api, HashMap<String, String> params) {
        Set<String> keySet = params.keySet();

        StringBuffer args = new StringBuffer();
        try {
            for (String key : keySet) {
                String value = params.get(key);
                if (TextUtils.isEmpty(value)) {
                    value = "unknown";
                }
                args.append(key + "=" + URLEncoder.encode(value, "UTF-8") + "&");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            PTDEDebug.e("PTDEReporter", "Invalid parameters");
            return;
        }

        String reportUrl = api + "?" + args.substring(0, args.length() - 1);
        executor.execute(new ReportRetryTask(reportUrl));
    }
}
