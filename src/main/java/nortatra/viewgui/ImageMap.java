/*
 * Caches images in a map, reading each one from name.png in a single folder, then serves them by
 * name. Every lookup must come after that name has been loaded.
 */
package nortatra.viewgui;

import java.awt.Image;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Images by name, read from the PNG files "<name>.png" of one folder. Each image is loaded in
 * full when it is added, so its width and height are known at once.
 */
public class ImageMap
{
	//The folder the images are read from
	private File folder;
	//The loaded images by name
	private Map<String, Image> images;
	
	/**
	 * Construct an empty ImageMap reading from the given folder
	 * @param folder The folder holding the images, relative to the working directory
	 */
	public ImageMap(String folder)
	{
		// A relative path is resolved against the working directory when the files are read.
		this.folder = new File(folder);
		images = new HashMap<String, Image>();
	}
	
	/**
	 * Load the image "<name>.png" of the folder for each name
	 * @param names The names of the images to load
	 * @throws RuntimeException if an image can not be read
	 */
	public void loadImageList(List<String> names)
	{
		for (String name : names)
		{
			File file = new File(folder, name + ".png");
			try
			{
				Image image = ImageIO.read(file);
				// ImageIO.read returns null when no reader understands the file, so that case is
				// turned into the same failure as an unreadable file.
				if (image == null)
				{
					throw new IOException("not an image");
				}
				// Loading a name again replaces its image.
				images.put(name, image);
			}
			catch (IOException e)
			{
				// The first failure stops the loop, and names loaded before it stay loaded.
				throw new RuntimeException("Unable to load image " + file + ": " + e.getMessage());
			}
		}
	}
	
	/**
	 * Get a loaded image
	 * @param name The name of the image
	 * @return The image of that name
	 * @throws IllegalArgumentException if no image of that name is loaded
	 */
	public Image getImage(String name)
	{
		Image image = images.get(name);
		if (image == null)
		{
			throw new IllegalArgumentException("No image named " + name);
		}
		return image;
	}
}
