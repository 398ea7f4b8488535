// Stand-in for the channel SDK's constants: the kinds of game data it takes.
package com.sjjh.utils;

public class JuHeConstants {
    public static final String JUHE_DATA_CREATE_ROLE = "createRole";
    public static final String JUHE_DATA_ROLE_LOGIN = "roleLogin";
    public static final String JUHE_DATA_ROLE_LEVELUP = "roleLevelUp";
}
