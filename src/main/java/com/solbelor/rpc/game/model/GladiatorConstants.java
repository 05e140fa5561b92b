/*
 * Public integer operation codes and JSON key strings kept as constants. The codes sit in separate
 * ranges: 1 to 3 for add, update and delete, then 201 and 202, then 401 to 403.
 */
package com.solbelor.rpc.game.model;

/**
 * The public global constants of the game
 * 
 */
public abstract class GladiatorConstants {

	public static final int OPERATION_CODE_ADD = 1;
	public static final int OPERATION_CODE_UPDATE = 2;

	public static final int OPERATION_CODE_DELETE = 3;

	public static final int OPERATION_CODE_UPDATE_BL_SPEED = 201;
	public static final int OPERATION_CODE_UPDATE_BL_CONCURRENT = 202;

	// Register code;
	public static final int OPERATION_CODE_USER_IS_EXIST = 401;
	public static final int OPERATION_CODE_USER_LOGIN = 402;
	public static final int OPERATION_CODE_USER_REGISTER = 403;
	
    /**
     * The values are the exact key spellings, including camel case such as repairConcurrentLevel,
     * so changing one changes the key itself.
     */
    public static final String JSON_PARA_BLACKSMITH_REPAIR_CONCURRENT_LEVEL = "repairConcurrentLevel";
	public static final String JSON_PARA_BLACKSMITH_REPAIR_SPEED_LEVEL = "repairSpeedLevel";
	public static final String JSON_PARA_OWNER = "owner";
	
	public static final String JSON_PARA_PASSWORD = "password";
	public static final String JSON_PARA_RESULT = "result";
	public static final String JSON_PARA_USER_NAME = "username";
		
}
