package com.ralrevio.display;

/**
 * All possible actions the user can choose to perform on the device.
 * Each action has a base action, which is either itself or the action it is a variant of.
 * 
 */
public enum DisplayAction
{	
	/** 
	 * Toggles the backlight of the device.
	 */
	TOGGLE_BACKLIGHT,
	
	/** 
	 * Pages the view of the device to the left. Its base action is TOGGLE_BACKLIGHT.
	 */
	PAGE_LEFT(TOGGLE_BACKLIGHT),
	
	/** 
	 * Pages the view of the device to the right. Its base action is TOGGLE_BACKLIGHT.
	 */
	PAGE_RIGHT(TOGGLE_BACKLIGHT),
	
	/** 
	 * Marks a lap in a workout.
	 */
	LAP,
	
	/** 
	 * Starts or stops a workout.
	 */
	START_STOP_WORKOUT,
	
	/**
	 * Skips to the next song.
	 */
	SKIP_SONG,
	
	/**
	 * Toggles play/pause of the song. Its base action is SKIP_SONG.
	 */
	PLAY_PAUSE_SONG(SKIP_SONG),
	
	/** 
	 * Hardware page to the right.
	 */
	hardwarePageRight,
	
	/** 
	 * Hardware page to the left.
	 */
	hardwarePageLeft;
	
	/**
	 * Attempts to translate an action name into an action.
	 * @param name the name of the action
	 * @return the action or {@code null} if does not exist
	 */
	public static DisplayAction fromName(String name) 
	{
		DisplayAction action = null;
		
		try
		{
			// Any failure, such as a null or unknown name, gives null and never throws.
			action = DisplayAction.valueOf(DisplayAction.class, name);
		}
		catch (Exception ex)
		{}
		
		return action;
	}
	
	private final DisplayAction baseAction;
	
	/**
	 * Constructs a DisplayAction and its base action is itself
	 */
	private DisplayAction()
	{
		// A constant with no base action is its own base, so getBaseAction never returns null.
		baseAction = this;
	}
	
	/**
	 * Constructs a DisplayAction that has a base action
	 * @param baseAction the base action of this action
	 */
	private DisplayAction(DisplayAction baseAction)
	{
		// The base constant must be declared earlier in the enum so it is already set when this
		// one is built.
		this.baseAction = baseAction;
	}
	
	/**
	 * Gets the base action of this action.
	 * @return the base action of this action. This will return itself if it is the base of similar
	 * actions
	 */
	public DisplayAction getBaseAction()
	{
		return baseAction;
	}
	
	/**
	 * Checks if this action is a hardware page.
	 * @return true if this is a hardware page; otherwise false.
	 */
	public boolean isHardwarePage()
	{
		return (this == hardwarePageRight || this == hardwarePageLeft);
	}
}
