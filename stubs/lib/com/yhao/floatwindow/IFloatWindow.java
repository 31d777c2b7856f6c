package com.yhao.floatwindow;

/**
 * Stand-in for FloatWindow's IFloatWindow (com.yhao.floatwindow, not served here): one floating
 * window built by FloatWindow.with(...).build().
 */
public interface IFloatWindow {
    void show();

    void hide();
}
