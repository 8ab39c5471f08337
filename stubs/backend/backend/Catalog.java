// Stand-in for the provider's .asmx web service, which cannot be had here: its catalog.
package backend;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in's fixed data: cities, areas, the provider, its branches and its menu, read from
 * stubs/backend/catalog.txt (one "|"-separated record a line; the file says what each field is).
 */
public class Catalog {

	public static class City { public int id, ssoId, countryId; public String name; }
	public static class Area { public int id, ssoId, cityId; public String name; }
	public static class Cuisine { public int id; public String name; }
	public static class Provider { public int id; public String name; public List<Integer> cuisineIds = new ArrayList<Integer>(); }
	public static class Branch
	{
		public int id, providerId, deliverIn;
		public String name, address, opens, closes;
		public double delivery, taxes, minCharge, discount;
		public List<Integer> areaIds = new ArrayList<Integer>();
	}
	public static class ItemCategory { public int id, order; public String name; public List<Item> items = new ArrayList<Item>(); }
	public static class Item { public int id, categoryId; public String name, details, image; public List<Size> sizes = new ArrayList<Size>(); }
	/** One orderable size of an item; its id is the IS_Id the app orders by. */
	public static class Size { public int id; public String name; public double price; public Item item; }

	public List<City> cities = new ArrayList<City>();
	public List<Area> areas = new ArrayList<Area>();
	public List<Cuisine> cuisines = new ArrayList<Cuisine>();
	public List<Provider> providers = new ArrayList<Provider>();
	public List<Branch> branches = new ArrayList<Branch>();
	public List<ItemCategory> menu = new ArrayList<ItemCategory>();

	public static Catalog load(Path file) throws IOException
	{
		Catalog catalog = new Catalog();
		for (String line : Files.readAllLines(file, StandardCharsets.UTF_8))
		{
			if (line.trim().equals("") || line.startsWith("#"))
				continue;
			String[] f = line.split("\\|", -1);
			if (f[0].equals("city"))
			{
				City city = new City();
				city.id = Integer.parseInt(f[1]);
				city.ssoId = Integer.parseInt(f[2]);
				city.countryId = Integer.parseInt(f[3]);
				city.name = f[4];
				catalog.cities.add(city);
			}
			else if (f[0].equals("area"))
			{
				Area area = new Area();
				area.id = Integer.parseInt(f[1]);
				area.ssoId = Integer.parseInt(f[2]);
				area.cityId = Integer.parseInt(f[3]);
				area.name = f[4];
				catalog.areas.add(area);
			}
			else if (f[0].equals("cuisine"))
			{
				Cuisine cuisine = new Cuisine();
				cuisine.id = Integer.parseInt(f[1]);
				cuisine.name = f[2];
				catalog.cuisines.add(cuisine);
			}
			else if (f[0].equals("provider"))
			{
				Provider provider = new Provider();
				provider.id = Integer.parseInt(f[1]);
				provider.name = f[2];
				for (String id : f[3].split(","))
					provider.cuisineIds.add(Integer.parseInt(id));
				catalog.providers.add(provider);
			}
			else if (f[0].equals("branch"))
			{
				Branch branch = new Branch();
				branch.id = Integer.parseInt(f[1]);
				branch.providerId = Integer.parseInt(f[2]);
				// A branch carries its provider's name, as the app's screens expect
				branch.name = catalog.provider(branch.providerId).name;
				branch.address = f[3];
				branch.delivery = Double.parseDouble(f[4]);
				branch.taxes = Double.parseDouble(f[5]);
				branch.minCharge = Double.parseDouble(f[6]);
				branch.discount = Double.parseDouble(f[7]);
				branch.opens = f[8];
				branch.closes = f[9];
				branch.deliverIn = Integer.parseInt(f[10]);
				for (String id : f[11].split(","))
					branch.areaIds.add(Integer.parseInt(id));
				catalog.branches.add(branch);
			}
			else if (f[0].equals("itemcat"))
			{
				ItemCategory category = new ItemCategory();
				category.id = Integer.parseInt(f[1]);
				category.order = Integer.parseInt(f[2]);
				category.name = f[3];
				catalog.menu.add(category);
			}
			else if (f[0].equals("item"))
			{
				Item item = new Item();
				item.categoryId = Integer.parseInt(f[1]);
				item.id = Integer.parseInt(f[2]);
				item.name = f[3];
				item.details = f[4];
				item.image = f[5];
				for (String s : f[6].split(","))
				{
					String[] parts = s.split(":");
					Size size = new Size();
					size.id = Integer.parseInt(parts[0]);
					size.name = parts[1];
					size.price = Double.parseDouble(parts[2]);
					size.item = item;
					item.sizes.add(size);
				}
				for (ItemCategory category : catalog.menu)
					if (category.id == item.categoryId)
						category.items.add(item);
			}
			else
				throw new IOException("Unknown record in " + file + ": " + line);
		}
		return catalog;
	}

	public City city(int id)
	{
		for (City city : cities)
			if (city.id == id)
				return city;
		return null;
	}

	public Area area(int id)
	{
		for (Area area : areas)
			if (area.id == id)
				return area;
		return null;
	}

	public Area areaBySsoId(int ssoId)
	{
		for (Area area : areas)
			if (area.ssoId == ssoId)
				return area;
		return null;
	}

	public Provider provider(int id)
	{
		for (Provider provider : providers)
			if (provider.id == id)
				return provider;
		return null;
	}

	public Branch branch(int id)
	{
		for (Branch branch : branches)
			if (branch.id == id)
				return branch;
		return null;
	}

	/** The first branch that delivers to the area, or null. */
	public Branch branchServing(int areaId)
	{
		for (Branch branch : branches)
			if (branch.areaIds.contains(areaId))
				return branch;
		return null;
	}

	/** The orderable size with this IS_Id, or null when it is not on the menu. */
	public Size size(int isId)
	{
		for (ItemCategory category : menu)
			for (Item item : category.items)
				for (Size size : item.sizes)
					if (size.id == isId)
						return size;
		return null;
	}
}
