/*
 * One-method contract that turns a raw position into a resolved one; implementers define the rule.
 */
package com.zalvafen.video.cctv3.adapter;

public interface PositionMapper {
    int resolvePosition(int raw);
}
