/*
 * Builds the shop inventories from the shop config: the main menu, the item pages of one shop, and
 * the buy and sell quantity screens. It also holds the price, selling and booster helpers. Prices
 * shown on shop and quantity screens go through the player's booster percents stored under
 * PlayerData.<uuid> in the data file; buy boosters lower a price and sell boosters raise it.
 * BuyGui and SellGui record, per player name, the title, base price, material and direction in the
 * maps. sellItems and sellAmountItems take matching items from the inventory and pay through
 * plugin.econ.
 */
package gui.shop.plugin;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Manager {
	Main plugin;
	public Manager(Main main){
		this.plugin = main;
		
	}
	/**
	 * These maps are keyed by player name. BuyGui and SellGui write guititle, price, itemgui and
	 * sellingorbuy ("buying" or "selling") each time a quantity screen opens, replacing the
	 * previous entry.
	 */
	HashMap<String, String> guititle = new HashMap<String, String>();
	HashMap<String, Double> price = new HashMap<String, Double>();
	HashMap<String, Material> itemgui = new HashMap<String, Material>();
	HashMap<String, String> mobtype = new HashMap<String, String>();
	/**
	 * BuyGui reads spawnername through plugin.getProps() as the display name of the preview item.
	 */
	HashMap<String, String> spawnername = new HashMap<String, String>();
	HashMap<String, String> sellingorbuy = new HashMap<String, String>();
	/**
	 * BuyGui and SellGui read idata through plugin.getProps() as the data value of the preview
	 * item.
	 */
	HashMap<String, Integer> idata = new HashMap<String, Integer>();
	
	
	//Creates main gui
	
	
	public Inventory MainGui(Player player){

		Inventory inv = Bukkit.createInventory(player, plugin.getShopConfig().getInt("MainGuiSize"), ChatColor.translateAlternateColorCodes('&', plugin.getShopConfig().getString("MainGuiTitle")));
		// Each key under MainGui is one entry. Only the Type values item and Fill_item, in any
		// case, place anything; other types add nothing.
		for (String name : plugin.getShopConfig().getConfigurationSection("MainGui").getKeys(false)){


			String mat = plugin.getShopConfig().getString("MainGui." + name + ".Material");
			String type = plugin.getShopConfig().getString("MainGui." + name + ".Type");
			if(type.equalsIgnoreCase("item")){
				int data = plugin.getShopConfig().getInt("MainGui." + name + ".Data");
				// Material.valueOf needs the exact enum constant name, and an unknown name throws.
				// Data is the legacy data value, cast to short.
				ItemStack item = new ItemStack(Material.valueOf(mat), 1, (short) data);
				ItemMeta meta = item.getItemMeta();

				String iname = plugin.getShopConfig().getString("MainGui." + name + ".Name");
				meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', iname));
				boolean glow = plugin.getShopConfig().getBoolean("MainGui." + name + ".Glow");
				int slot = plugin.getShopConfig().getInt("MainGui." + name + ".Slot");
				List<String> lore = plugin.getShopConfig().getStringList("MainGui." + name + ".Lore");
				ArrayList<String> formattedLore = new ArrayList<String>();
				if(lore != null && lore.size() > 0){
					for(String lineInLore : lore){
						formattedLore.add(ChatColor.translateAlternateColorCodes('&', lineInLore));
					}
				}
				if(glow){
					meta.addEnchant(Enchantment.SILK_TOUCH, 1, false);
					meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
				}
				meta.setLore(formattedLore);
				item.setItemMeta(meta);
				// Config slots are 1-based here: Slot 1 fills index 0.
				inv.setItem(slot - 1, item);
			}
			if(type.equalsIgnoreCase("Fill_item")){
				int data = plugin.getShopConfig().getInt("MainGui." + name + ".Data");
				ItemStack item1 = new ItemStack(Material.valueOf(mat), 1, (short) data);
				ItemMeta meta = item1.getItemMeta();
				String iname = plugin.getShopConfig().getString("MainGui." + name + ".Name");
				meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', iname));
				item1.setItemMeta(meta);
				// Slot for Fill_item is a list of numbers stored as strings, each placed 1-based;
				// ["1","9"] fills indexes 0 and 8. A non-numeric entry throws
				// NumberFormatException.
				for(String list : plugin.getShopConfig().getStringList("MainGui." + name + ".Slot")){
					inv.setItem(Integer.valueOf(list) - 1, item1);
				}





			}
		}



		return inv;
	}
	//Shop GUI
	
	public Inventory ShopGui(Player player, String shop, String invname, int size){
		String mat = null;
		int slot = 0;
		double buyprice1 = 0;
		double buyprice = 0;
		double sellprice = 0;
		double sellprice1 = 0;
		Inventory inv = Bukkit.createInventory(player, size, ChatColor.translateAlternateColorCodes('&', invname));


		// shop is matched against shop keys ignoring case. The title and size come from the invname
		// and size arguments.
		for (String name : plugin.getShopConfig().getConfigurationSection("Shops").getKeys(false)){
			// The shop argument is compared to each shop key ignoring case, and only matching
			// shops add items.
			if(name.equalsIgnoreCase(shop)){

				for (String item : plugin.getShopConfig().getConfigurationSection("Shops." + name + ".Items").getKeys(false)){
					mat = plugin.getShopConfig().getString("Shops." + name + "." + "Items." + item + ".Material");
					int data = plugin.getShopConfig().getInt("Shops." + name + "." + "Items." + item + ".Data");
					ItemStack it = new ItemStack(Material.valueOf(mat), 1, (short) data);
					ItemMeta meta = it.getItemMeta();
					// The key is lowercase "slot" here, unlike Slot in MainGui, but it is 1-based
					// in the same way (see setItem below).
					slot = plugin.getShopConfig().getInt("Shops." + name + "." + "Items." + item + ".slot");
					buyprice1 = plugin.getShopConfig().getDouble("Shops." + name + "." + "Items." + item + ".BuyPrice");
					// Shown prices are boosted. A BuyPrice of 100 with a 20 percent buy booster
					// shows 80; a SellPrice of 10 with a 20 percent sell booster shows 12.
					buyprice = plugin.getProps().buyBoosterPrice(player, buyprice1);
					sellprice1 = plugin.getShopConfig().getDouble("Shops." + name + "." + "Items." + item + ".SellPrice");
					sellprice = plugin.getProps().sellBoosterPrice(player, sellprice1);

					String type = plugin.getShopConfig().getString("Shops." + name + "." + "Items." + item + ".Type");

					// Plain items use the shared lore template ShopItem.Lore from the main config,
					// not a lore of their own.
					if(type.equalsIgnoreCase("item")){

						List<String> lore = plugin.getConfig().getStringList("ShopItem.Lore");
						ArrayList<String> formattedLore = new ArrayList<String>();

						if(lore != null && lore.size() > 0){
							for(String lineInLore : lore){
								// A price of exactly 0 shows the NotSellAble or NotBuyAble text
								// instead of a number. A negative price leaves its placeholder as
								// it is.
								if(sellprice > 0){
									lineInLore = lineInLore.replace("%sellprice%", formatNumbers(sellprice));	}
								if(sellprice == 0){
									lineInLore = lineInLore.replace("%sellprice%", plugin.getConfig().getString("ShopItem.NotSellAble"));	
								}
								if(buyprice > 0){
									lineInLore = lineInLore.replace("%price%", formatNumbers(buyprice));
								}
								if(buyprice == 0){
									lineInLore = lineInLore.replace("%price%", plugin.getConfig().getString("ShopItem.NotBuyAble"));
								}
								formattedLore.add(ChatColor.translateAlternateColorCodes('&', lineInLore));
								meta.setLore(formattedLore);
							}
						}
					}
					// Command, cmd and spawner entries take their own Name and Lore, and both
					// placeholders are always filled with formatted numbers, 0 included.
					if(type.equalsIgnoreCase("command") || type.equalsIgnoreCase("cmd") || type.equalsIgnoreCase("spawner")){
						String itemname = plugin.getShopConfig().getString("Shops." + name + "." + "Items." + item + ".Name");
						meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', itemname));
						List<String> lore = plugin.getShopConfig().getStringList("Shops." + name + "." + "Items." + item + ".Lore");
						ArrayList<String> formattedLore = new ArrayList<String>();

						if(lore != null && lore.size() > 0){
							for(String lineInLore : lore){
								lineInLore = lineInLore.replace("%price%", formatNumbers(buyprice));
								lineInLore = lineInLore.replace("%sellprice%", formatNumbers(sellprice));
								formattedLore.add(ChatColor.translateAlternateColorCodes('&', lineInLore));
								meta.setLore(formattedLore);
							}
						}
					}
					// Fill_item and back entries get only a display name and no lore.
					if(type.equalsIgnoreCase("Fill_item")){
						String itemname = plugin.getShopConfig().getString("Shops." + name + "." + "Items." + item + ".Name");
						meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', itemname));
					}
					if(type.equalsIgnoreCase("back")){
						String itemname = plugin.getShopConfig().getString("Shops." + name + "." + "Items." + item + ".Name");
						meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', itemname));
					}			

					// Meta is applied for every type, so an entry whose type matched none of the
					// branches still places its plain material icon at its slot.
					it.setItemMeta(meta);
					inv.setItem(slot - 1, it);

				}


			}	
		}
		return inv;
	}
	//Buy GUI 
	public Inventory BuyGui(Player player, double buyprice, Material mat){
		
		// QuantityGui.Name is a template: %item% becomes the material's enum name and %Gui_name%
		// becomes the BuyGuiName text.
		String guiname = plugin.getShopConfig().getString("QuantityGui.Name");
		int data1 = 0;

		guiname = guiname.replace("%item%", mat.toString());
		guiname = guiname.replace("%Gui_name%", plugin.getShopConfig().getString("QuantityGui.BuyGuiName"));
		int size = plugin.getShopConfig().getInt("QuantityGui.Size");
		Inventory inv = Bukkit.createInventory(player, size, ChatColor.translateAlternateColorCodes('&', guiname));
		// The stored title is the replaced template before color codes are translated.
		guititle.put(player.getName(), guiname);
		// The base price is stored. The booster is applied only to the price shown in the lore.
		price.put(player.getName(), buyprice);
		itemgui.put(player.getName(), mat);
		sellingorbuy.put(player.getName(), "buying");
		// Each control item is placed at its Slot as a 0-based index, unlike the 1-based slots of
		// the shop pages.
		for (String name : plugin.getShopConfig().getConfigurationSection("QuantityGui.Items").getKeys(false)){

			String mat1 = plugin.getShopConfig().getString("QuantityGui.Items." + name + ".Material");
			int data = plugin.getShopConfig().getInt("QuantityGui.Items." + name + ".Data");
			ItemStack it = new ItemStack(Material.valueOf(mat1), 1, (short) data);
			int slot = plugin.getShopConfig().getInt("QuantityGui.Items." + name + ".Slot");
			String itemname = plugin.getShopConfig().getString("QuantityGui.Items." + name + ".Name");
			ItemMeta itm = it.getItemMeta();
			itm.setDisplayName(ChatColor.translateAlternateColorCodes('&', itemname));
			it.setItemMeta(itm);
			// data1 keeps its value across passes and stays 0 when the player has no idata entry.
			if(plugin.getProps().idata.containsKey(player.getName())){
				data1 = plugin.getProps().idata.get(player.getName());
			}
			ItemStack item = new ItemStack(mat, 1, (short)data1);
			List<String> lore = new ArrayList<String>();
			for(String l : plugin.getConfig().getStringList("ShopItem.Lore")){
				l = l.replace("%sellprice%", plugin.getConfig().getString("ShopItem.NotSellAble"));
				// %price% shows the buy-boosted base price. %sellprice% becomes the NotSellAble
				// text, since this screen is for buying.
				l = l.replace("%price%", formatNumbers(buyBoosterPrice(player, buyprice)));
				lore.add(ChatColor.translateAlternateColorCodes('&', l));

			}
			ItemMeta meta = item.getItemMeta();
			if(plugin.getProps().spawnername.containsKey(player.getName())){
				meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', plugin.getProps().spawnername.get(player.getName())));
			}
			meta.setLore(lore);
			item.setItemMeta(meta);
			// The preview of the chosen material is rebuilt and set at fixed index 22 on every
			// pass. A control item with Slot 22, set on the next line, replaces it.
			inv.setItem(22, item);
			inv.setItem(slot, it);
		}
		return inv;

	}
	public Inventory SellGui(Player player, double sellprice, Material mat){
		String guiname = plugin.getShopConfig().getString("QuantityGui.Name");
		
		guiname = guiname.replace("%item%", mat.toString());
		guiname = guiname.replace("%Gui_name%", plugin.getShopConfig().getString("QuantityGui.SellGuiName"));
		int size = plugin.getShopConfig().getInt("QuantityGui.Size");
		Inventory inv = Bukkit.createInventory(player, size, ChatColor.translateAlternateColorCodes('&', guiname));
		// Same bookkeeping as BuyGui, with direction "selling" and the sell price stored
		// unboosted.
		guititle.put(player.getName(), guiname);
		price.put(player.getName(), sellprice);
		itemgui.put(player.getName(), mat);
		sellingorbuy.put(player.getName(), "selling");
		for (String name : plugin.getShopConfig().getConfigurationSection("QuantityGui.Items").getKeys(false)){

			String mat1 = plugin.getShopConfig().getString("QuantityGui.Items." + name + ".Material");
			int data = plugin.getShopConfig().getInt("QuantityGui.Items." + name + ".Data");
			ItemStack it = new ItemStack(Material.valueOf(mat1), 1, (short) data);
			int slot = plugin.getShopConfig().getInt("QuantityGui.Items." + name + ".Slot");
			String itemname = plugin.getShopConfig().getString("QuantityGui.Items." + name + ".Name");
			ItemMeta itm = it.getItemMeta();
			itm.setDisplayName(ChatColor.translateAlternateColorCodes('&', itemname));
			it.setItemMeta(itm);
			int data1 = plugin.getProps().idata.get(player.getName());
			ItemStack item = new ItemStack(mat, 1, (short)data1);
			List<String> lore = new ArrayList<String>();
			for(String l : plugin.getConfig().getStringList("ShopItem.Lore")){
				l = l.replace("%price%", plugin.getConfig().getString("ShopItem.NotBuyAble"));
				// %sellprice% shows the sell-boosted price; %price% becomes the NotBuyAble text.
				l = l.replace("%sellprice%", formatNumbers(sellBoosterPrice(player, sellprice)));
				lore.add(ChatColor.translateAlternateColorCodes('&', l));

			}
			ItemMeta meta = item.getItemMeta();
			meta.setLore(lore);
			item.setItemMeta(meta);
			inv.setItem(22, item);
			inv.setItem(slot, it);
		}
		return inv;

	}
	
	//Returns the names of all shops
	public List<String> getShopNames(){
		List<String> shops = new ArrayList<String>();

		// Keys are returned in config order with their original case; ShopGui matches them
		// ignoring case.
		for (String name : plugin.getShopConfig().getConfigurationSection("Shops").getKeys(false)){
			shops.add(name);

		}
		return shops;
	}
	//Decimalformatter for prices with grouping and up to three decimals
	public String formatNumbers(Double number)
	{
		// Groups thousands and keeps at most three fraction digits, dropping trailing zeros:
		// 1234567.5 gives 1,234,567.5, 2.0 gives 2, and 0.12345 gives 0.123.
		DecimalFormat dformater = new DecimalFormat("###,###,###,###.###");
		String formated = dformater.format(number);
		return formated;
		
	}
	//Checks if inventory is full
	public boolean isInventoryFull(Player p) {
		// firstEmpty returns -1 only when no slot is empty. Partly filled stacks do not count as
		// free space.
		if (p.getInventory().firstEmpty() == -1) {
			return true;
		}
		return false;
	}
	
	//Checks for armor 
	public boolean CheckArmor(Player player, Material mat){
		// Only the twenty leather, chainmail, iron, gold and diamond pieces count; any other
		// material returns false.
		List<Material> armor = new ArrayList<Material>();
		armor.add(Material.DIAMOND_HELMET);
		armor.add(Material.LEATHER_HELMET);
		armor.add(Material.IRON_HELMET);
		armor.add(Material.GOLD_HELMET);
		armor.add(Material.CHAINMAIL_HELMET);
		armor.add(Material.CHAINMAIL_CHESTPLATE);
		armor.add(Material.DIAMOND_CHESTPLATE);
		armor.add(Material.GOLD_CHESTPLATE);
		armor.add(Material.LEATHER_CHESTPLATE);
		armor.add(Material.IRON_CHESTPLATE);
		armor.add(Material.CHAINMAIL_LEGGINGS);
		armor.add(Material.DIAMOND_LEGGINGS);
		armor.add(Material.GOLD_LEGGINGS);
		armor.add(Material.IRON_LEGGINGS);
		armor.add(Material.LEATHER_LEGGINGS);
		armor.add(Material.CHAINMAIL_BOOTS);
		armor.add(Material.DIAMOND_BOOTS);
		armor.add(Material.GOLD_BOOTS);
		armor.add(Material.IRON_BOOTS);
		armor.add(Material.LEATHER_BOOTS);
		if(armor.contains(mat)){
			return true;
		}
		return false;
		
		
	}
	
	//sells all items with specified type
	public void sellItems(Player player, double sellprice, ItemStack item){
		double price = 0;
		int amount = 0;
		for (ItemStack it : player.getInventory().getContents()) {
			// A stack matches only by type and legacy data byte. Display name, lore and
			// enchantments are not compared.
			if (it != null && item.getType() == it.getType() && item.getData().getData() == it.getData().getData()) {
				if (it.getAmount() > 0) {

					// Price and count add up per stack: stacks of 64 and 10 at 2.5 each give 185.0
					// for an amount of 74.
					price += sellprice * it.getAmount();
					player.getInventory().remove(it);
					amount += it.getAmount();

				}

			}
		}

		// Only a positive total is paid. The message gets the item count, the enum name and the
		// formatted total, then the money is deposited through plugin.econ.
		if(price > 0){
			String sellmessage = plugin.getConfig().getString("Messages.sellMessage");
			sellmessage = sellmessage.replace("%amount%", String.valueOf(amount));
			sellmessage = sellmessage.replace("%item%", String.valueOf(item.getType()));
			sellmessage = sellmessage.replace("%sellamount%", plugin.getProps().formatNumbers(price));
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', sellmessage));
			plugin.econ.depositPlayer(player , price);
		}
		// A zero total, from no match or a sellprice of 0, sends NothingSellable instead.
		if(price == 0){
			String n = plugin.getConfig().getString("Messages.NothingSellable");
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', n));

		}

	}
	
	//sells a specific amount of items
	public void sellAmountItems(Player player, double sellprice, ItemStack item, int itemamount){
		
		double price = 0;
		int amount = 0; 

		// Needs one matching stack that holds at least itemamount. Items spread over smaller
		// stacks do not count, even if together they would be enough.
		for (ItemStack it : player.getInventory().getContents()) {
			if (it != null && item.getType() == it.getType() && item.getData().getData() == it.getData().getData()) {
				if (it.getAmount() >= itemamount) {

					// price is the sellprice argument as given, not multiplied by itemamount:
					// sellprice 40 with itemamount 16 pays 40.
					price = sellprice;

				}

			}
		}

		if(price > 0){
			String sellmessage = plugin.getConfig().getString("Messages.sellMessage");
			sellmessage = sellmessage.replace("%amount%", String.valueOf(itemamount));
			sellmessage = sellmessage.replace("%item%", String.valueOf(item.getType()));
			sellmessage = sellmessage.replace("%sellamount%", plugin.getProps().formatNumbers(price));
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', sellmessage));
			plugin.econ.depositPlayer(player , price);
			// removeItem takes itemamount units of that type, using the data byte as the damage
			// value, and may draw from several stacks.
			ItemStack ite = new ItemStack(item.getType(), itemamount, item.getData().getData());
			player.getInventory().removeItem(ite);
		}
		if(price == 0){
			String n = plugin.getConfig().getString("Messages.NothingSellable");
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', n));

		}
	}
	
	//Checks if string is numeric or not
	public boolean isNumeric(String str)  
	{  
	  // Accepts only whole numbers in int range, with an optional sign: "12" and "-3" give true;
	  // "1.5", "" and anything past 2147483647 give false. Null also gives false, because parseInt
	  // throws NumberFormatException for it.
	  try  
	  {  
	    Integer.parseInt(str);  
	  }  
	  catch(NumberFormatException nfe)  
	  {  
	    return false;  
	  }  
	  return true;  
	}  
	
	//Sets a buybooster procent for a given player
	public void setBuyBooster(Player player, int procent){
		// Both branches store the same value and save, so the result is the same whether or not
		// the key existed. The percent is stored as an int, while BoosterEvents writes 0.0.
		if(plugin.getData().get("PlayerData." + player.getUniqueId().toString() + ".BuyBooster") == null){
			plugin.getData().set("PlayerData." + player.getUniqueId().toString() + ".BuyBooster", procent);
			plugin.saveData();
		}
		else{
			plugin.getData().set("PlayerData." + player.getUniqueId().toString() + ".BuyBooster", procent);
			plugin.saveData();
		}

	}
	//Sets a sellbooster procent for a given player	
	public void setSellBooster(Player player, int procent){
		if(plugin.getData().get("PlayerData." + player.getUniqueId().toString() + ".SellBooster") == null){
			plugin.getData().set("PlayerData." + player.getUniqueId().toString() + ".SellBooster", procent);
			plugin.saveData();
		}
		else{
			plugin.getData().set("PlayerData." + player.getUniqueId().toString() + ".SellBooster", procent);
			plugin.saveData();
		}

	}
	//returns the buybooster value
	public double getBuyBooster(Player player, double price){
		// A missing key reads as 0.0. The result is the discount amount, not the new price: 25
		// percent of 80 returns 20.
		double procent =  plugin.getData().getDouble("PlayerData." + player.getUniqueId().toString() + ".BuyBooster");
		double booster = procent / 100;
		double buybooster = price * booster;
		return buybooster;
	}
	//returns the sellbooster value
	public double getSellBooster(Player player, double price){
		double procent =  plugin.getData().getDouble("PlayerData." + player.getUniqueId().toString() + ".SellBooster");
		double sellbooster = 0;
		// A percent of zero or less returns 0, so this never yields a negative bonus.
		if(procent > 0){
			double booster = procent / 100;
			sellbooster = price * booster;

		}	
		return sellbooster;

	}
	//Applies the buybooster to a price
	public double buyBoosterPrice(Player player, double buyprice){
		double buy = 0;
		// Subtracts a positive discount: 100 at 20 percent gives 80. If the discount is negative,
		// neither branch runs and 0 is returned.
		if(plugin.getProps().getBuyBooster(player, buyprice) > 0){
			buy = buyprice - plugin.getProps().getBuyBooster(player, buyprice);
		}
		if(plugin.getProps().getBuyBooster(player, buyprice) == 0){
			buy = buyprice;
		}
		return buy;


	}
	//Applies the sellbooster to a price
	public double sellBoosterPrice(Player player, double sellprice){
		double sell = 0;
		// Adds a positive bonus: 50 at 20 percent gives 60. A zero bonus returns the price
		// unchanged.
		if(plugin.getProps().getSellBooster(player, sellprice) > 0){

			sell = sellprice + plugin.getProps().getSellBooster(player, sellprice);
		}
		if(plugin.getProps().getSellBooster(player, sellprice) == 0){
			sell = sellprice;
		}
		return sell;

	}	
	//Returns the lowest sellbooster permission level the player has
	public int getSellPermBooster(Player player){
		int booster = 0;
		// Checks levels 0 to 99 and stops at the first one granted, so the lowest level wins.
		// Holding none, or only level 0, returns 0.
		for(int i=0;i<100;i++){
			if(player.hasPermission("ShopGuiPro.sellbooster." + i)){

				booster = i;
				break;	
			}

		}
		return  booster;
	}
	//Returns the lowest buybooster permission level the player has
	public int getBuyPermBooster(Player player){
		int booster = 0;
		// Same scan as getSellPermBooster, for the buybooster permission nodes.
		for(int i=0;i<100;i++){
			if(player.hasPermission("ShopGuiPro.buybooster." + i)){

				booster = i;
				break;	
			}
		}
		return  booster;
	}


}
