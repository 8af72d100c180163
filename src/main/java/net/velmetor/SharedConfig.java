package net.velmetor;

/** The location service's settings that its parts share (published through ServiceHolder). */
public class SharedConfig {
}
