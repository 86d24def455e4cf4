/*
 * Single-method interface wrapping one unit of work to be run.
 */
package com.selnotra.funnyvideomaker.asyncloader;

public interface IHandler {
    void doWork();
}
