/*
 * Runs a chest-menu shop from two config sources: getShopConfig() describes the menus, shops,
 * items and quantity screen, and getConfig() holds messages and settings. A click in the main menu
 * opens a shop inventory built by ShopGui. In a shop inventory a click either buys or sells at
 * once, or stores per-player state in the getProps() maps and opens a quantity screen through
 * BuyGui or SellGui. In the quantity screen, clicks change the amount shown in slot 22 and confirm
 * or cancel the trade. Closing that screen clears the per-player entries and reopens the main
 * menu. Every inventory is recognised only by its title, with & colour codes translated and
 * compared without case.
 */
package gui.shop.plugin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ShopGuiEvents implements Listener {

	/**
	 * Gives access to both config files, the getProps() object with its per-player maps and helper
	 * methods, and econ, the economy used for balances and withdrawals.
	 */
	Main plugin;

	public ShopGuiEvents(Main main) {
		this.plugin = main;
	}

	/**
	 * Handles clicks in the main menu. The handler casts the clicker to Player and returns unless
	 * the title equals MainGuiTitle.
	 */
	@EventHandler
	public void MainMenuGuiClick(InventoryClickEvent e) {
		final Player player = (Player) e.getWhoClicked();
		if (!(e.getInventory().getName().equalsIgnoreCase(
				ChatColor.translateAlternateColorCodes('&', plugin.getShopConfig().getString("MainGuiTitle"))))) {
			return;
		}
		// Cancelled before any matching, so even empty slots and unmatched icons cannot be taken
		// out of the menu.
		e.setCancelled(true);
		ItemStack item = e.getCurrentItem();
		// These defaults stay in place when no entry matches, and the "item" test below then does
		// nothing.
		String gui = "";
		String invname = "";
		String type = "";
		int size = 0;
		// The clicked icon is matched by display name against each MainGui entry's Name. If
		// several entries match, the last one read sets type and gui.
		for (String name : plugin.getShopConfig().getConfigurationSection("MainGui").getKeys(false)) {
			String itemname = plugin.getShopConfig().getString("MainGui." + name + ".Name");
			// The null check covers clicks on empty slots, and hasItemMeta covers icons with no
			// display name.
			if (item != null && item.hasItemMeta() && item.getItemMeta().getDisplayName()
					.equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', itemname))) {
				type = plugin.getShopConfig().getString("MainGui." + name + ".Type");
				if (type.equalsIgnoreCase("item")) {
					// Gui is a key under Shops. For example, MainGui.a.Gui set to "swords" reads
					// Shops.swords.Name and Shops.swords.Size for the new inventory.
					gui = plugin.getShopConfig().getString("MainGui." + name + ".Gui");
					invname = plugin.getShopConfig().getString("Shops." + gui + ".Name");
					size = plugin.getShopConfig().getInt("Shops." + gui + ".Size");
				}
			}

		}
		// Only entries of type "item" open a shop, and only when the shop key is listed by
		// getShopNames(). Any other type does nothing here.
		if (type.equalsIgnoreCase("item")) {
			if (plugin.getProps().getShopNames().contains(gui)) {
				player.openInventory(plugin.getProps().ShopGui(player, gui, invname, size));
			} else {
				player.sendMessage(ChatColor.translateAlternateColorCodes('&',
						plugin.getConfig().getString("Messages.ShopCantBeFound")));
			}

		}
	}

	/**
	 * Handles clicks inside any shop inventory. A right click opens the sell screen, a left click
	 * buys according to the item's Type, and a middle click sells one item at once.
	 */
	@EventHandler
	public void SellAndBuyItemEvent(InventoryClickEvent e) {
		Player player = (Player) e.getWhoClicked();
		// Each *1 variable holds the config price, and the matching variable without the suffix
		// holds the result of the booster method for this player.
		double buyprice = 0;
		double buyprice1 = 0;
		double sellprice = 0;
		double sellprice1 = 0;
		int slot = 0;
		for (String name : plugin.getShopConfig().getConfigurationSection("Shops").getKeys(false)) {
			String invname = plugin.getShopConfig().getString("Shops." + name + ".Name");
			// No break follows a match, so if two shops share a title, both handle the same click.
			if (!(e.getInventory().getName().equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', invname)))) {
				continue;
			}
			e.setCancelled(true);
			for (String item : plugin.getShopConfig().getConfigurationSection("Shops." + name + ".Items")
					.getKeys(false)) {
				// The configured slot counts from 1 and e.getRawSlot() counts from 0, so "slot: 10"
				// matches raw slot 9.
				slot = plugin.getShopConfig().getInt("Shops." + name + "." + "Items." + item + ".slot");
				// The sell screen gets the unboosted SellPrice. Data goes into idata so that the
				// quantity screen can rebuild the item with the same damage value.
				if (e.getClick() == ClickType.RIGHT && e.getRawSlot() == slot - 1) {
					sellprice1 = plugin.getShopConfig().getInt("Shops." + name + "." + "Items." + item + ".SellPrice");
					String mat = plugin.getShopConfig().getString("Shops." + name + "." + "Items." + item + ".Material");
					String type = plugin.getShopConfig().getString("Shops." + name + "." + "Items." + item + ".Type");
					int data = plugin.getShopConfig().getInt("Shops." + name + "." + "Items." + item + ".Data");

					if (type.equalsIgnoreCase("item")) {
						plugin.getProps().idata.put(player.getName(), data);
						player.openInventory(plugin.getProps().SellGui(player, sellprice1, Material.valueOf(mat)));
					}
				}

				if (e.getClick() == ClickType.LEFT && e.getRawSlot() == slot - 1) {

					buyprice1 = plugin.getShopConfig().getInt("Shops." + name + "." + "Items." + item + ".BuyPrice");
					buyprice = plugin.getProps().buyBoosterPrice(player, buyprice1);
					sellprice1 = plugin.getShopConfig().getInt("Shops." + name + "." + "Items." + item + ".SellPrice");
					sellprice = plugin.getProps().sellBoosterPrice(player, sellprice1);
					String mat = plugin.getShopConfig().getString("Shops." + name + "." + "Items." + item + ".Material");
					String type = plugin.getShopConfig().getString("Shops." + name + "." + "Items." + item + ".Type");
					int data = plugin.getShopConfig().getInt("Shops." + name + "." + "Items." + item + ".Data");

					if (type.equalsIgnoreCase("item")) {
						// When CheckArmor returns false, the buy screen opens with the unboosted
						// price. Otherwise one item is bought directly, with no quantity screen.
						if (plugin.getProps().CheckArmor(player, Material.valueOf(mat)) == false) {
							plugin.getProps().idata.put(player.getName(), data);
							player.openInventory(plugin.getProps().BuyGui(player, buyprice1, Material.valueOf(mat)));
						} else {
							// Checks in order: free inventory space, then a balance of at least
							// the boosted price, then one item added, the message sent, and the
							// money withdrawn last.
							if (!plugin.getProps().isInventoryFull(player)) {
								double balance = plugin.econ.getBalance(player);
								if (balance >= buyprice) {
									ItemStack armoritem = new ItemStack(Material.valueOf(mat), 1);
									player.getInventory().addItem(armoritem);
									player.updateInventory();
									String armor = plugin.getConfig().getString("Messages.BuyArmorMessage");
									// %armor% takes the material of the clicked icon, not the
									// configured Material string.
									armor = armor.replace("%armor%", e.getCurrentItem().getType().toString());
									armor = armor.replace("%buyamount%",
											plugin.getProps().formatNumbers(buyprice));
									player.sendMessage(ChatColor.translateAlternateColorCodes('&', armor));
									plugin.econ.withdrawPlayer(player, buyprice);
								} else {
									player.sendMessage(ChatColor.translateAlternateColorCodes('&',
											plugin.getConfig().getString("Messages.CantAfford")));
								}
							} else {
								String full = plugin.getConfig().getString("Messages.FullInventory");
								player.sendMessage(ChatColor.translateAlternateColorCodes('&', full));
							}

						}

					}
					// Command entries run their Command as the console with %player% replaced. The
					// price is read again from the same key and boosted the same way.
					if (type.equalsIgnoreCase("command") || type.equalsIgnoreCase("cmd")) {

						buyprice1 = plugin.getShopConfig().getInt("Shops." + name + "." + "Items." + item + ".BuyPrice");
						buyprice = plugin.getProps().buyBoosterPrice(player, buyprice1);
						double balance = plugin.econ.getBalance(player);
						if (balance >= buyprice) {
							String cmd = plugin.getShopConfig().getString("Shops." + name + "." + "Items." + item + ".Command");
							cmd = cmd.replace("%player%", player.getName());
							ConsoleCommandSender console = Bukkit.getServer().getConsoleSender();
							Bukkit.dispatchCommand(console, cmd);
							ItemStack commanditem = e.getCurrentItem();
							ItemMeta meta = commanditem.getItemMeta();
							String b = plugin.getConfig().getString("Messages.BuyCommandMessage");
							b = b.replace("%command%", meta.getDisplayName());
							// This uses String.valueOf rather than formatNumbers, so a price of
							// 150 appears as "150.0".
							b = b.replace("%buyamount%", String.valueOf(buyprice));
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', b));
							plugin.econ.withdrawPlayer(player, buyprice);
						} else {
							player.sendMessage(ChatColor.translateAlternateColorCodes('&',
									plugin.getConfig().getString("Messages.CantAfford")));
						}
					}

					// A spawner entry stores its Mob in mobtype and the clicked icon's display
					// name in spawnername. BuyEvent's confirm step sees mobtype and runs the
					// spawner command instead of giving an item. The stored display name is also
					// put back on the preview each time it is rebuilt.
					if (type.equalsIgnoreCase("spawner")) {

						buyprice1 = plugin.getShopConfig().getInt("Shops." + name + "." + "Items." + item + ".BuyPrice");
						String mob = plugin.getShopConfig().getString("Shops." + name + "." + "Items." + item + ".Mob");
						plugin.getProps().mobtype.put(player.getName(), mob);
						ItemStack spawneritem = e.getCurrentItem();
						ItemMeta spawnermeta = spawneritem.getItemMeta();
						plugin.getProps().spawnername.put(player.getName(), spawnermeta.getDisplayName());
						player.openInventory(plugin.getProps().BuyGui(player, buyprice1, Material.valueOf(mat)));
					}
					// Closes the shop and has the player run "shop" as their own command.
					if (type.equalsIgnoreCase("back")) {
						player.closeInventory();
						player.performCommand("shop");

					}
				}
				// Sells exactly one item at once at the boosted sell price, with no quantity
				// screen.
				if (e.getClick() == ClickType.MIDDLE && e.getRawSlot() == slot - 1) {

					String type = plugin.getShopConfig().getString("Shops." + name + "." + "Items." + item + ".Type");

					if (type.equalsIgnoreCase("item")) {

						sellprice1 = plugin.getShopConfig().getInt("Shops." + name + "." + "Items." + item + ".SellPrice");
						sellprice = plugin.getProps().sellBoosterPrice(player, sellprice1);
						// The stack has amount 1 and takes its material from the inventory slot
						// that matches the configured slot and its data byte from the clicked
						// item. For a click in the shop inventory itself, both are the same slot.
						ItemStack sellItem = new ItemStack(e.getInventory().getItem(slot - 1).getType(), 1,
								e.getCurrentItem().getData().getData());
						plugin.getProps().sellItems(player, sellprice, sellItem);
					}
				}
			}

		}

	}

	/**
	 * Handles the quantity screen. It runs only while the player has both a price and a guititle
	 * entry, and only in an inventory whose title equals that guititle. Slot 22 holds the preview
	 * item, whose stack size is the chosen amount. Each QuantityGui.Items entry compares its Slot
	 * with the raw slot directly, with no 1-based shift as in the shop items.
	 */
	@EventHandler
	public void BuyEvent(InventoryClickEvent e) {
		Player player = (Player) e.getWhoClicked();
		if (!(plugin.getProps().price.containsKey(player.getName()))
				|| !(plugin.getProps().guititle.containsKey(player.getName()))) {
			return;
		}
		String invname = plugin.getProps().guititle.get(player.getName());
		// Holds "buying" or "selling". It decides which price placeholder shows a number and what
		// confirm does.
		String guitype = plugin.getProps().sellingorbuy.get(player.getName());
		if (e.getInventory().getName().equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', invname))) {
			e.setCancelled(true);
			Inventory inv = e.getInventory();
			// Captured before any change, so guiitem.getAmount() is the amount before this click,
			// both in the checks below and at confirm.
			ItemStack guiitem = inv.getItem(22);
			// One list is shared by every lore line. The item meta is rewritten after each line is
			// added, so after the loop slot 22 carries the whole lore.
			List<String> lore = new ArrayList<String>();
			for (String name : plugin.getShopConfig().getConfigurationSection("QuantityGui.Items").getKeys(false)) {
				int slot = plugin.getShopConfig().getInt("QuantityGui.Items." + name + ".Slot");
				if (e.getRawSlot() == slot) {
					String q = plugin.getShopConfig().getString("QuantityGui.Items." + name + ".Quantity");
					if (q != null) {
						// A leading "-" means decrease. For "-10", the amount goes from 16 to 6,
						// but an amount of 10 or less is left as it is, so the amount never drops
						// below 1 here.
						if (q.contains("-")) {
							q = q.replace("-", "");
							if (guiitem.getAmount() > Integer.valueOf(q)) {
								int data2 = 0;
								if (plugin.getProps().idata.containsKey(player.getName())) {
									data2 = plugin.getProps().idata.get(player.getName()).intValue();
								}
								// A new ItemStack has no meta, so the lore and spawner name are
								// applied again in the loop below.
								ItemStack item = new ItemStack(plugin.getProps().itemgui.get(player.getName()),
										guiitem.getAmount() - Integer.valueOf(q), (short) data2);
								inv.setItem(22, item);
								player.updateInventory();
								for (String l : plugin.getConfig().getStringList("ShopItem.Lore")) {
									int a = inv.getItem(22).getAmount();
									// The stored price is a unit price. For buying, %price% is
									// buyBoosterPrice of that unit price times the current amount.
									// For selling, %sellprice% uses sellBoosterPrice of the same
									// stored value times the amount.
									double buyprice1 = plugin.getProps().price.get(player.getName());
									double buyprice = plugin.getProps().buyBoosterPrice(player, buyprice1);
									if (guitype.equalsIgnoreCase("buying")) {
										l = l.replace("%price%", plugin.getProps().formatNumbers(buyprice * a));
										l = l.replace("%sellprice%", plugin.getConfig().getString("ShopItem.NotSellAble"));
									}
									if (guitype.equalsIgnoreCase("selling")) {
										l = l.replace("%price%", plugin.getConfig().getString("ShopItem.NotBuyAble"));
										l = l.replace("%sellprice%", plugin.getProps().formatNumbers(plugin.getProps().sellBoosterPrice(player, buyprice1) * a));
									}
									lore.add(ChatColor.translateAlternateColorCodes('&', l));
									int data1 = 0;
									if (plugin.getProps().idata.containsKey(player.getName())) {
										data1 = plugin.getProps().idata.get(player.getName()).intValue();
									}
									ItemStack guiitem1 = new ItemStack(inv.getItem(22).getType(),
											inv.getItem(22).getAmount(), (short) data1);
									ItemMeta meta = guiitem1.getItemMeta();
									meta.setLore(lore);
									if (plugin.getProps().spawnername.containsKey(player.getName())) {
										meta.setDisplayName(ChatColor.translateAlternateColorCodes('&',
												plugin.getProps().spawnername.get(player.getName())));
									}
									guiitem1.setItemMeta(meta);
									inv.setItem(22, guiitem1);
									player.updateInventory();
								}
							}
							// "-64" resets the amount to 1. The branch above needs more than 64,
							// so with "-64" only this branch acts. It builds the item without a
							// data value, but the lore loop then rebuilds it with idata.
							if (Integer.valueOf(q) == 64 && guiitem.getAmount() > 1) {
								ItemStack item = new ItemStack(plugin.getProps().itemgui.get(player.getName()), 1);
								inv.setItem(22, item);
								player.updateInventory();
								for (String l : plugin.getConfig().getStringList("ShopItem.Lore")) {
									int a = inv.getItem(22).getAmount();
									double buyprice1 = plugin.getProps().price.get(player.getName());
									double buyprice = plugin.getProps().buyBoosterPrice(player, buyprice1);
									if (guitype.equalsIgnoreCase("buying")) {
										l = l.replace("%price%", plugin.getProps().formatNumbers(buyprice * a));
										l = l.replace("%sellprice%", plugin.getConfig().getString("ShopItem.NotSellAble"));
									}
									if (guitype.equalsIgnoreCase("selling")) {
										l = l.replace("%price%", plugin.getConfig().getString("ShopItem.NotBuyAble"));
										l = l.replace("%sellprice%", plugin.getProps().formatNumbers(plugin.getProps().sellBoosterPrice(player, buyprice1) * a));
									}
									lore.add(ChatColor.translateAlternateColorCodes('&', l));
									int data1 = 0;
									if (plugin.getProps().idata.containsKey(player.getName())) {
										data1 = plugin.getProps().idata.get(player.getName()).intValue();
									}
									ItemStack guiitem1 = new ItemStack(inv.getItem(22).getType(),
											inv.getItem(22).getAmount(), (short) data1);
									ItemMeta meta = guiitem1.getItemMeta();
									meta.setLore(lore);
									if (plugin.getProps().spawnername.containsKey(player.getName())) {
										meta.setDisplayName(ChatColor.translateAlternateColorCodes('&',
												plugin.getProps().spawnername.get(player.getName())));
									}
									guiitem1.setItemMeta(meta);
									inv.setItem(22, guiitem1);
									player.updateInventory();
								}
							}
						} else if (!q.contains("-")) {
							// Increase by q while the current amount is below q. For example, "10"
							// takes 5 to 15, and 12 is left as it is. The value 64 is handled
							// separately below.
							if (guiitem.getAmount() < Integer.valueOf(q) && Integer.valueOf(q) != 64) {
								int data1 = 0;
								if (plugin.getProps().idata.containsKey(player.getName())) {
									data1 = plugin.getProps().idata.get(player.getName()).intValue();
								}
								ItemStack item = new ItemStack(plugin.getProps().itemgui.get(player.getName()),
										guiitem.getAmount() + Integer.valueOf(q), (short) data1);
								inv.setItem(22, item);
								player.updateInventory();
								for (String l : plugin.getConfig().getStringList("ShopItem.Lore")) {
									int a = inv.getItem(22).getAmount();
									double buyprice1 = plugin.getProps().price.get(player.getName());
									double buyprice = plugin.getProps().buyBoosterPrice(player, buyprice1);
									if (guitype.equalsIgnoreCase("buying")) {
										l = l.replace("%price%", plugin.getProps().formatNumbers(buyprice * a));
										l = l.replace("%sellprice%", plugin.getConfig().getString("ShopItem.NotSellAble"));
									}
									if (guitype.equalsIgnoreCase("selling")) {
										l = l.replace("%price%", plugin.getConfig().getString("ShopItem.NotBuyAble"));
										l = l.replace("%sellprice%", plugin.getProps().formatNumbers(plugin.getProps().sellBoosterPrice(player, buyprice1) * a));
									}
									lore.add(ChatColor.translateAlternateColorCodes('&', l));
									// The stack already in slot 22 is reused here because it was
									// just created with the data value.
									ItemStack guiitem1 = inv.getItem(22);
									ItemMeta meta = guiitem1.getItemMeta();
									meta.setLore(lore);
									if (plugin.getProps().spawnername.containsKey(player.getName())) {
										meta.setDisplayName(ChatColor.translateAlternateColorCodes('&',
												plugin.getProps().spawnername.get(player.getName())));
									}
									guiitem1.setItemMeta(meta);
									inv.setItem(22, guiitem1);
									player.updateInventory();
								}
							}

							// "64" jumps straight to a full stack of 64 unless the stack is
							// already full.
							if (Integer.valueOf(q) == 64 && guiitem.getAmount() != 64) {
								int data1 = 0;
								if (plugin.getProps().idata.containsKey(player.getName())) {
									data1 = plugin.getProps().idata.get(player.getName()).intValue();
								}
								ItemStack item = new ItemStack(plugin.getProps().itemgui.get(player.getName()), 64,
										(short) data1);
								inv.setItem(22, item);
								player.updateInventory();
								for (String l : plugin.getConfig().getStringList("ShopItem.Lore")) {
									int a = inv.getItem(22).getAmount();
									double buyprice1 = plugin.getProps().price.get(player.getName());
									double buyprice = plugin.getProps().buyBoosterPrice(player, buyprice1);
									if (guitype.equalsIgnoreCase("buying")) {
										l = l.replace("%price%", plugin.getProps().formatNumbers(buyprice * a));
										l = l.replace("%sellprice%", plugin.getConfig().getString("ShopItem.NotSellAble"));
									}
									if (guitype.equalsIgnoreCase("selling")) {
										l = l.replace("%price%", plugin.getConfig().getString("ShopItem.NotBuyAble"));
										l = l.replace("%sellprice%", plugin.getProps().formatNumbers(plugin.getProps().sellBoosterPrice(player, buyprice1) * a));
									}
									lore.add(ChatColor.translateAlternateColorCodes('&', l));
									ItemStack guiitem1 = new ItemStack(inv.getItem(22).getType(),
											inv.getItem(22).getAmount(), (short) data1);
									ItemMeta meta = guiitem1.getItemMeta();
									meta.setLore(lore);
									if (plugin.getProps().spawnername.containsKey(player.getName())) {
										meta.setDisplayName(ChatColor.translateAlternateColorCodes('&',
												plugin.getProps().spawnername.get(player.getName())));
									}
									guiitem1.setItemMeta(meta);
									inv.setItem(22, guiitem1);
									player.updateInventory();
								}

							}
							// "1" would never pass the general branch above, since the amount is
							// at least 1 and never below 1. This branch adds one up to 64 instead,
							// and the lore loop restores the data value.
							if (Integer.valueOf(q) == 1 && guiitem.getAmount() != 64) {
								ItemStack item = new ItemStack(plugin.getProps().itemgui.get(player.getName()),
										guiitem.getAmount() + 1);
								inv.setItem(22, item);
								player.updateInventory();
								for (String l : plugin.getConfig().getStringList("ShopItem.Lore")) {
									int a = inv.getItem(22).getAmount();
									double buyprice1 = plugin.getProps().price.get(player.getName());
									double buyprice = plugin.getProps().buyBoosterPrice(player, buyprice1);
									if (guitype.equalsIgnoreCase("buying")) {
										l = l.replace("%price%", plugin.getProps().formatNumbers(buyprice * a));
										l = l.replace("%sellprice%", plugin.getConfig().getString("ShopItem.NotSellAble"));
									}
									if (guitype.equalsIgnoreCase("selling")) {
										l = l.replace("%price%", plugin.getConfig().getString("ShopItem.NotBuyAble"));
										l = l.replace("%sellprice%", plugin.getProps().formatNumbers(plugin.getProps().sellBoosterPrice(player, buyprice1) * a));
									}
									lore.add(ChatColor.translateAlternateColorCodes('&', l));
									int data1 = 0;
									if (plugin.getProps().idata.containsKey(player.getName())) {
										data1 = plugin.getProps().idata.get(player.getName()).intValue();
									}
									ItemStack guiitem1 = new ItemStack(inv.getItem(22).getType(),
											inv.getItem(22).getAmount(), (short) data1);
									ItemMeta meta = guiitem1.getItemMeta();
									meta.setLore(lore);
									if (plugin.getProps().spawnername.containsKey(player.getName())) {
										meta.setDisplayName(ChatColor.translateAlternateColorCodes('&',
												plugin.getProps().spawnername.get(player.getName())));
									}
									guiitem1.setItemMeta(meta);
									inv.setItem(22, guiitem1);
									player.updateInventory();
								}

							}

						}

					}

					// Confirm and cancel are found by the entry's config name, and they still fire
					// only when the click hit that entry's Slot.
					if (name.equalsIgnoreCase("confirm")) {
						if (!plugin.getProps().sellingorbuy.containsKey(player.getName())) {
							continue;
						}
						// Selling skips the full-inventory check. It also blocks spawner purchases,
						// although those go through a command.
						if (guitype.equalsIgnoreCase("selling") || !plugin.getProps().isInventoryFull(player)) {
							// The presence of mobtype, set only by spawner entries, chooses
							// between giving an item stack and running the spawner command.
							if (!plugin.getProps().mobtype.containsKey(player.getName())) {
								double balance = plugin.econ.getBalance(player);
								// Boosters apply to the whole total. For example, a unit price of
								// 5 and an amount of 16 give a total of 80, which is then passed
								// to buyBoosterPrice or sellBoosterPrice.
								double total = plugin.getProps().price.get(player.getName()).doubleValue()
										* guiitem.getAmount();
								double price = plugin.getProps().buyBoosterPrice(player, total);
								double sellprice = plugin.getProps().sellBoosterPrice(player, total);
								if (guitype.equalsIgnoreCase("buying")) {
									if (balance >= price) {
										int data = 0;
										if (plugin.getProps().idata.containsKey(player.getName())) {
											data = plugin.getProps().idata.get(player.getName());
										}
										// The item is added before the money is withdrawn, with
										// the same amount and data value as the preview.
										ItemStack item = new ItemStack(plugin.getProps().itemgui.get(player.getName()),
												inv.getItem(22).getAmount(), (short) data);
										player.getInventory().addItem(item);
										player.updateInventory();
										plugin.econ.withdrawPlayer(player, price);
										String bm = plugin.getConfig().getString("Messages.buyMessage");
										bm = bm.replace("%amount%", String.valueOf(guiitem.getAmount()));
										bm = bm.replace("%item%", item.getType().toString());
										bm = bm.replace("%buyamount%", plugin.getProps().formatNumbers(price));
										player.sendMessage(ChatColor.translateAlternateColorCodes('&', bm));
									} else {
										player.sendMessage(ChatColor.translateAlternateColorCodes('&',
												plugin.getConfig().getString("Messages.CantAfford")));
									}
								}
								// A sale is handed to sellAmountItems with the boosted total, the
								// preview stack and its amount, and no balance is checked here.
								if (guitype.equalsIgnoreCase("selling")) {
									plugin.getProps().sellAmountItems(player, sellprice, inv.getItem(22),
											inv.getItem(22).getAmount());
								}
							} else {

								double total = plugin.getProps().price.get(player.getName()).doubleValue()
										* guiitem.getAmount();
								double price = plugin.getProps().buyBoosterPrice(player, total);
								double balance = plugin.econ.getBalance(player);
								if (balance >= price) {
									// Settings.SpawnerCommand is filled with the player, mob type
									// and amount, and run as the console before the boosted price
									// is withdrawn.
									String cmd = plugin.getConfig().getString("Settings.SpawnerCommand");
									cmd = cmd.replace("%player%", player.getName());
									cmd = cmd.replace("%type%", plugin.getProps().mobtype.get(player.getName()));
									cmd = cmd.replace("%amount%", String.valueOf(guiitem.getAmount()));
									ConsoleCommandSender console = Bukkit.getServer().getConsoleSender();
									Bukkit.dispatchCommand(console, cmd);
									plugin.econ.withdrawPlayer(player, price);
									String bm = plugin.getConfig().getString("Messages.buyMessage");
									bm = bm.replace("%amount%", String.valueOf(guiitem.getAmount()));
									bm = bm.replace("%item%", plugin.getProps().mobtype.get(player.getName()));
									bm = bm.replace("%buyamount%", plugin.getProps().formatNumbers(price));
									player.sendMessage(ChatColor.translateAlternateColorCodes('&', bm));
								} else {
									player.sendMessage(ChatColor.translateAlternateColorCodes('&',
											plugin.getConfig().getString("Messages.CantAfford")));
								}
							}
						} else {
							String full = plugin.getConfig().getString("Messages.FullInventory");
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', full));
						}
					}
					if (name.equalsIgnoreCase("cancel")) {
						// Closing triggers BuyEventClose, which clears the player's state and
						// reopens the main menu.
						player.closeInventory();
					}
				}
			}

		}
	}


	/**
	 * Ends a quantity-screen session, using the same entry check and title match as BuyEvent.
	 */
	@EventHandler
	public void BuyEventClose(InventoryCloseEvent event) {
		final Player player = (Player) event.getPlayer();
		if (!(plugin.getProps().price.containsKey(player.getName()))
				|| !(plugin.getProps().guititle.containsKey(player.getName()))) {
			return;
		}
		String invname = plugin.getProps().guititle.get(player.getName());
		// Covers a guititle key that is present but stores null.
		if (invname == null) {
			return;
		}
		if (event.getInventory().getName()
				.equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', invname))) {

			// Removing guititle and price makes BuyEvent's entry check fail from now on. Clearing
			// mobtype, spawnername and idata stops a later plain item trade from acting as a
			// spawner or reusing an old data value.
			plugin.getProps().guititle.remove(player.getName());
			plugin.getProps().price.remove(player.getName());
			plugin.getProps().itemgui.remove(player.getName());
			plugin.getProps().mobtype.remove(player.getName());
			plugin.getProps().sellingorbuy.remove(player.getName());
			if (plugin.getProps().spawnername.containsKey(player.getName())) {
				plugin.getProps().spawnername.remove(player.getName());
			}
			if (plugin.getProps().idata.containsKey(player.getName())) {
				plugin.getProps().idata.remove(player.getName());
			}
			// Reopen the main menu shortly after the quantity gui closes
			Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
				@Override
				public void run() {
					player.openInventory(plugin.getProps().MainGui(player));
				}
			}, 2);

		}
	}

}
