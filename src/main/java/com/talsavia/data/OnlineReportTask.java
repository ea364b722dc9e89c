/*
 * Each reporter tick runs this task, which reports the fixed period in seconds as online time.
 */
package com.talsavia.data;

class OnlineReportTask implements PTDEReporter.FrequentTask {
    private final long period;
    final PTDataEye eye;

    OnlineReportTask(PTDataEye eye, long period) {
        this.eye = eye;
        this.period = period;
    }

    @Override
    public void run() {
        eye.reportOnline(this.period);
    }
}
