/*
 * Fills a list of menu categories, one row per position, showing either a cached category image or
 * the category's short name over a default image. A missing image is fetched on a NetworkThread
 * whose callback stores the bitmap in the static ServicesStaticData.categoriesImages array and
 * then swaps it into the row. That array is shared across calls and adapters and is indexed by row
 * position, so it assumes positions line up with the category order. The culture passed to the
 * constructor decides which image folder is requested.
 */
package mcDonalds.UI;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import mcDonalds.Backend.ImageDownloader;
import mcDonalds.Backend.NetworkThread;
import mcDonalds.Backend.ServicesStaticData;
import mcDonalds.Backend.WebDataCallBack;
import mcDonalds.BusinessLogic.Category;
import mcDonalds.BusinessLogic.Utilities;

import org.xml.sax.SAXException;

public class CategoriesMenuArrayAdapter extends ArrayAdapter<Category> 
{
	
	Context currentContext;
	Category[] categoriesList;
	
	/**
	 * Set once from the constructor and used only by getCategoriesImages to pick the image folder;
	 * getView reads its own culture into a local variable.
	 */
	String culture; 
		
	public CategoriesMenuArrayAdapter(Context context, int textViewResourceId,
			String _culture, Category[] _categoriesList) 
	{
		super(context, textViewResourceId, _categoriesList);
		currentContext = context;
		culture = _culture;
		categoriesList = _categoriesList;
	}
	
	@Override 
	public View getView(final int position, final View convertView, final ViewGroup parent)
	{
		LayoutInflater inflater = LayoutInflater.from(currentContext);
		final View row = inflater.inflate(R.layout.menu_listitem, parent, false);
		final ImageView imgCategory  = (ImageView)row.findViewById(R.id.imgCategory);
		final TextView  txtCategoryName  = (TextView)row.findViewById(R.id.txtCategoryName);
		// The row's category comes from the static ServicesStaticData.MenuCategories array at this
		// position, not from categoriesList.
		final Category selectedItem = ServicesStaticData.MenuCategories[position];
		final int index = position;
		
		
		// Created lazily with categoriesList.length slots, then reused by every later call, so any
		// position passed in must be below that length.
		if (ServicesStaticData.categoriesImages == null)
			ServicesStaticData.categoriesImages = new Bitmap[categoriesList.length];
		
		// A slot stays null until a download stores a bitmap, so each getView for an uncached
		// position starts a new download.
		if (ServicesStaticData.categoriesImages[position] == null)
		{
			imgCategory.setImageResource(R.drawable.default_image);
			
			String culture = Utilities.GetApplicationCulture(currentContext);
			
			String categoryHeader = "";
			//Cut the category name at the delimiter; for Arabic the second delimiter is also tried.
			int separator = selectedItem.name.indexOf(currentContext.getResources().
					getString(R.string.categoriesDelimeter));
			if(separator == -1 && culture.equals("ar-EG"))
				separator = selectedItem.name.indexOf(currentContext.getResources().
						getString(R.string.categoriesDelimeter2));
			// For example, if the delimiter starts at index 7 the header is characters 0 to 6;
			// when neither delimiter is found (-1) the whole name is shown.
			if (separator > -1)
				categoryHeader = selectedItem.name.substring(0, separator);
			else
				categoryHeader = selectedItem.name;
			txtCategoryName.setText(categoryHeader);
			// The name stays visible as a placeholder until the callback receives a non-null
			// bitmap and hides it.
			txtCategoryName.setVisibility(View.VISIBLE);
			
			try
			{
				//Create and start the Thread, which will get the categories image from the server
				NetworkThread mThread = new NetworkThread(
					new WebDataCallBack() 
					{
						// Written by callService on the background thread and read afterwards by
						// updateResultsInUi, the only state the two callbacks share.
						Bitmap bitmap;
						
						@Override
						public void updateResultsInUi() 
						{
							// A failed download leaves the default image and the name text in
							// place.
							if (bitmap != null)
							{
								txtCategoryName.setVisibility(View.GONE);
								imgCategory.setImageBitmap(bitmap);
							}
						}
						
						@Override
						public void callService() throws IOException, SAXException, ParserConfigurationException 
						{
							//Download the category image.
							try 
							{	
								// index is the final copy of position, so the download stores its
								// bitmap in the same cache slot this row checked.
								bitmap = getCategoriesImages(selectedItem, index);
							}
							catch (Exception e) 
							{
							}
						}
					}
				);
				//Start the NewtworkThread
				mThread.start();
			}
			catch (Exception e) 
			{
			
			}
		}
		else
		{
			Bitmap currentImage = ServicesStaticData.categoriesImages[position];
			imgCategory.setImageBitmap(currentImage);
		}
		
		
		return row;
	}
	
	
	
/**
 * Builds the image address from the culture and the category id, downloads the bitmap using
 * HomeActivityGroup.group, and stores it in the shared cache at position. Any exception returns
 * null and leaves that cache slot untouched.
 */
Bitmap getCategoriesImages(Category selectedItem, int position)
{
	Bitmap bitmap;
	try 
	{
		String imgURL = "";
		
		if (culture.equals("en-US"))
			imgURL = "http://www.menuimages.example/Images/Categories/English/" + 
					 selectedItem.id + ".jpg";
		else if (culture.equals("ar-EG"))
			imgURL = "http://www.menuimages.example/Images/Categories/Arabic/" + 
					   selectedItem.id + ".jpg";
					
		bitmap = ImageDownloader.downloadBitmap(imgURL, HomeActivityGroup.group);
		
		//Attach the image to the static fields
		ServicesStaticData.categoriesImages[position] = bitmap;
	}
	catch(Exception ex)
	{
		bitmap = null;	
	}
	return bitmap;
}
}
