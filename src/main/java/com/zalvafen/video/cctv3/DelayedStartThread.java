/*
 * Thread that sleeps 100 ms and then starts the NotificationActivity's stored intent from its
 * context; an interrupt during the sleep skips the start and only prints the stack trace.
 */
package com.zalvafen.video.cctv3;

/**
 * Starts the notification's intent after a short delay.
 */
class DelayedStartThread extends Thread {

    final NotificationActivity activity;

    DelayedStartThread(NotificationActivity activity){
        this.activity = activity;
    }

    public void run() {
        try {
            sleep(100);
            activity.context.startActivity(activity.intent);
        } catch(InterruptedException e) {
            e.printStackTrace();
        }
    }
}
