package org.havi.ui;

import com.brasafen.havi.ui.HaviToolkit;

/**
 * HSceneFactory provides methods for obtaining a suitable HScene
 * depending on various preferences given by the application.
 */
public class HSceneFactory
{
	/**
	 * Protected so instances come from the toolkit, which may supply a subclass.
	 */
	protected HSceneFactory()
	{
	}

	/**
	* Gets the factory from the toolkit.
	* @return an instance of the HSceneFactory
	*/
	public static HSceneFactory getInstance()
	{
		// Each call asks the toolkit; whether the same factory comes back depends on the toolkit.
		return HaviToolkit.getToolkit().getHSceneFactory();
	}

	/**
	* Returns a scene template containing best matching properties for the requested
	* HSceneTemplate.
	* @param requested the requested template
	* @return always null here
	*/
	public HSceneTemplate getBestSceneTemplate(HSceneTemplate requested)
	{
		return null;
	}

	/**
	* Returns the best matching HScene for the requested HSceneTemplate.
	* @param requested the requested template
	* @return always null here
	*/
	public HScene getBestScene(HSceneTemplate requested)
	{
		return null;
	}

	/**
	* Resizes the scene and returns a new scene template
	* to reflect the modifications.
	* @return always null here
	*/
	public HSceneTemplate resizeScene(HScene scene, HSceneTemplate template)
	  throws IllegalStateException
	{
		return null;
	}

	/**
	* Returns a reference to the scene for the the default HGraphicsDevice for the given
	* HScreen.
	* @return always null here
	*/
	public HScene getDefaultHScene(HScreen screen)
	{
		return null;
	}

	/**
	* Returns a reference to the scene for the the default HGraphicsDevice for
	* the default HScreen.
	*/
	public HScene getDefaultHScene()
	{
		//call on getDefaultHScene
		return getDefaultHScene(HScreen.getDefaultHScreen());
	}

	/**
	* Return the full screen Scene on the given HGraphicsDevice.
	* @return always null here
	*/
	public HScene getFullScreenScene(HGraphicsDevice device)
	{
		return null;
	}

	/**
	* Disposes the given HScene by calling its dispose() method.
	*/
	public void dispose(HScene scene)
	{
		// A null scene throws NullPointerException.
		scene.dispose();
	}
}
