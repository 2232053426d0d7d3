/*
 * Holds sixteen public constant int arrays, GROUP_A to GROUP_P, each a fixed list of attribute ids
 * with one to fifteen entries. The values are literals; nothing here computes or checks them.
 * final only stops reassigning a field: array elements can still be written by any caller, and
 * such a write would be seen by every reader.
 */
package com.zalvafen.video.cctv3;

/**
 * Attribute id groups.
 */
public final class StyleableAttrs {
    /**
     * Nine consecutive values in ascending order.
     */
    public static final int[] GROUP_A = {2130771998, 2130771999, 2130772000, 2130772001, 2130772002, 2130772003, 2130772004, 2130772005, 2130772006};
    public static final int[] GROUP_B = {2130772022};
    public static final int[] GROUP_C = {2130772021};
    public static final int[] GROUP_D = {2130772023};
    public static final int[] GROUP_E = {2130772019};
    public static final int[] GROUP_F = {2130772020};
    public static final int[] GROUP_G = {2130772024};
    public static final int[] GROUP_H = {2130771968, 2130771969, 2130771970};
    public static final int[] GROUP_I = {2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978};
    public static final int[] GROUP_J = {2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996};
    public static final int[] GROUP_K = {2130772007, 2130772008, 2130772009, 2130772010, 2130772011, 2130772012, 2130772013, 2130772014, 2130772015, 2130772016, 2130772017};
    /**
     * The only group whose values lie in a lower numeric range than the rest; unlike most
     * multi-entry groups, its values are not consecutive.
     */
    public static final int[] GROUP_L = {16842851, 16842852, 16842853, 16842854, 16842855, 16842856, 16842857, 16842879, 16842948, 16842974, 16843003, 16843004, 16843051, 16843432, 16843433};
    public static final int[] GROUP_M = {2130771997};
    public static final int[] GROUP_N = {2130772018};
    public static final int[] GROUP_O = {2130771979};
    public static final int[] GROUP_P = {2130771980, 2130771981, 2130771982};
}
