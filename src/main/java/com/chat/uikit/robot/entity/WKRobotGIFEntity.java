package com.chat.uikit.robot.entity;

/** A GIF that a robot offers: its URL; an empty cell of the grid is null. */
public class WKRobotGIFEntity {
    public String url;
    public boolean isNull;
}
