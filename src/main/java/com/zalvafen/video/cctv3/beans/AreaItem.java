package com.zalvafen.video.cctv3.beans;

/**
 * An item of an AnswerBeans area; no code reads its members.
 */
public class AreaItem {
}
