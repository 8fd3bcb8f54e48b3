package org.havi.ui;

import java.awt.Dimension;
import java.awt.Point;

/**
 * HSceneTemplate provides methods for defining the preferences
 * for a new scene and getting the preferences of an existing Scene.
 * A new template has no preference objects and every preference
 * has priority UNNECESSARY.
 */
public class HSceneTemplate
{
	// Possible priorities for the preferences in this class
	public static final int REQUIRED = 1;
	public static final int PREFERRED = 2;
	public static final int UNNECESSARY = 3;

	/**
	* Constructs a new HSceneTemplate instance with
	* default priorities for each of the keys
	*/
	public HSceneTemplate()
	{
		// every preference starts without an object and with priority UNNECESSARY
		preferenceObjects[GRAPHICS_CONFIGURATION] = null;
		// Needed because int arrays start at 0, which is no valid priority. The arrays declared
		// further down are initialised before this body runs.
		preferencePriorities[GRAPHICS_CONFIGURATION] = UNNECESSARY;

		preferenceObjects[SCENE_PIXEL_DIMENSION] = null;
		preferencePriorities[SCENE_PIXEL_DIMENSION] = UNNECESSARY;

		preferenceObjects[SCENE_PIXEL_LOCATION] = null;
		preferencePriorities[SCENE_PIXEL_LOCATION] = UNNECESSARY;

		preferenceObjects[SCENE_SCREEN_DIMENSION] = null;
		preferencePriorities[SCENE_SCREEN_DIMENSION] = UNNECESSARY;

		preferenceObjects[SCENE_SCREEN_LOCATION] = null;
		preferencePriorities[SCENE_SCREEN_LOCATION] = UNNECESSARY;
	}

	/**
	* This is a Dimension object that represents the largest dimensions the
	* Scene may have.
	*/
	public static final Dimension LARGEST_PIXEL_DIMENSION = new Dimension(-1, -1);

	/**
	* The constant key used for the HGraphicsConfiguration associated
	* with the scene
	*/
	public static final int GRAPHICS_CONFIGURATION = 0;

	/**
	* The constant key used for the Dimension object representing the width
	* and height of the scene in pixels.
	*/
	public static final int SCENE_PIXEL_DIMENSION = 1;

	/**
	* The constant key used for the Point object representing the (x, y) pixel
	* location of the top left corner of the Scene.
	*/
	public static final int SCENE_PIXEL_LOCATION = 2;

	/**
	* The constant key used for the HScreenDimension objectrepresenting the width
	* and height of the Scene in normalised screen coordinates.
	*/
	public static final int SCENE_SCREEN_DIMENSION = 4;

	/**
	* The constant key used for the HScreenPoint object representing the (x, y)
	* screen location of the top-left corner of the Scene.
	*/
	public static final int SCENE_SCREEN_LOCATION = 8;

	/**
	* The size of the preference arrays, large enough to be indexed by every key
	*/
	private static final int PREFERENCE_COUNT = 9;
	/**
	 * Keys are 0, 1, 2, 4 and 8 and are used directly as indices, so 9 slots are needed; slots 3,
	 * 5, 6 and 7 stay null and 0.
	 */
	private Object preferenceObjects[] = new Object[ PREFERENCE_COUNT ];
	private int preferencePriorities[] = new int[ PREFERENCE_COUNT ];

	/**
	* Sets the preference for the specified key with the associated object and priority
	* @param key the constantkey of the preference.  See different
	* constant keys.
	* @param obj Object to associate the key
	* @param priority the preference priority
	*/
	public void setPreference(int key, Object obj, int priority)
	{
		// Priority is checked first, so a bad priority with a bad key reports the priority.
		switch (priority)
		{
			case REQUIRED:
			case PREFERRED:
			case UNNECESSARY:
			{
				boolean noerror = false;

				switch (key)
				{
					case GRAPHICS_CONFIGURATION:
						noerror = obj instanceof HGraphicsConfiguration;

						break;

					case SCENE_PIXEL_DIMENSION:
						noerror = obj instanceof Dimension;

						break;

					case SCENE_PIXEL_LOCATION:
						noerror = obj instanceof Point;

						break;

					case SCENE_SCREEN_DIMENSION:
						noerror = obj instanceof HScreenDimension;

						break;

					case SCENE_SCREEN_LOCATION:
						noerror = obj instanceof HScreenPoint;

						break;

					// Unknown keys throw before anything is stored.
					default:
						throw new IllegalArgumentException("Illegal preference");
				}

				// null passes for every valid key, clearing the object while still setting the
				// priority.
				if (!noerror && obj != null)
				{
					throw new IllegalArgumentException("Illegal object (value) type");
				}

				preferenceObjects[key] = obj;
				preferencePriorities[key] = priority;

				return;
			}

			default:
				throw new IllegalArgumentException("Illegal priority");
		}
	}

	/**
	* Returns the preference object for the specified key
	* @param key the constantkey of the preference.  See different
	* constant keys.
	* @return the object associated with the key or null if the key is not set
	*/
	public Object getPreferenceObject(int key)
	{
		// Unused keys 3, 5, 6 and 7 return null; keys outside 0 to 8 throw
		// ArrayIndexOutOfBoundsException.
		return preferenceObjects[key];
	}

	/**
	* Returns the preference priority for the specified key
	* @param key the constantkey of the preference or key.  See different
	* constant keys.
	* @return the priority of the preference, or priority UNNECESSARY if
	* if the key is not set
	*/
	public int getPreferencePriority(int key)
	{
		// Unused keys 3, 5, 6 and 7 return 0, not UNNECESSARY.
		return preferencePriorities[key];
	}
}
