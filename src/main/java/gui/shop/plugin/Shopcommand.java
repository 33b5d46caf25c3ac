/*
 * Handles the shop command for players and the console, choosing a branch only by argument count
 * and the first argument. Players can open the main GUI, reload the configs, set a buy or sell
 * booster for an online player, view help or a player's booster info, or open a named shop; the
 * console can only reload or list commands. Every branch reads config, shop config and player data
 * through the Main instance given at construction. The argument-count checks are independent, so
 * one call can pass through several of them in order.
 */
package gui.shop.plugin;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class Shopcommand implements CommandExecutor {
	/**
	 * Set once by the constructor and used by every branch to reach the configs, the data file and
	 * the GUI builders.
	 */
	Main plugin;

	public Shopcommand(Main main){
		this.plugin = main;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(sender instanceof Player){
			//Open the main gui
			if(args.length == 0){
				Player player = (Player) sender;
				player.openInventory(plugin.getProps().MainGui(player));
			}
			//Reload config files
			if(args.length == 1) {
				// Without the permission nothing is sent, and the shop branch further down skips
				// "reload", so the player sees no reply at all.
				if(args[0].equalsIgnoreCase("reload") && sender.hasPermission("shopguipro.reload")) {
					plugin.reloadConfig();
					plugin.reloadShopConfig();
					sender.sendMessage(ChatColor.GREEN + "You have reloaded the config files");
				}
			}
			//Allows you to set a buy booster
			if(args.length == 3) {
				if(args[0].equalsIgnoreCase("buybooster")) {
					Player target = Bukkit.getPlayer(args[1]);
					// Checking isNumeric first keeps Integer.valueOf from throwing; an unknown or
					// offline name gives a null target and the command does nothing.
					if(target != null && plugin.getProps().isNumeric(args[2])) {
						if(sender.hasPermission("ShopGuiPro.buybooster")) {
							int booster = Integer.valueOf(args[2]);
							plugin.getProps().setBuyBooster(target, booster);
							// The sender's message fills both %target% and %booster%, while the
							// target's message only fills %booster%.
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.SenderSetBuyBooster").replaceAll("%target%", target.getName()).replaceAll("%booster%", String.valueOf(booster))));
							target.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.TargetSetBuyBooster").replaceAll("%booster%", String.valueOf(booster))));
						}
					}
				}
			}
			//allows you to set a sell booster
			if(args.length == 3) {
				if(args[0].equalsIgnoreCase("sellbooster")) {
					Player target = Bukkit.getPlayer(args[1]);
					if(target != null && plugin.getProps().isNumeric(args[2])) {
						if(sender.hasPermission("ShopGuiPro.sellbooster")) {
							int booster = Integer.valueOf(args[2]);
							plugin.getProps().setSellBooster(target, booster);
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.SenderSetSellBooster").replaceAll("%target%", target.getName()).replaceAll("%booster%", String.valueOf(booster))));
							target.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.TargetSetSellBooster").replaceAll("%booster%", String.valueOf(booster))));
						}
					}
				}
			}
			//Send the help message
			if(args.length == 1) {
				if(args[0].equalsIgnoreCase("help") && sender.hasPermission("ShopGuiPro.help")) {
					for (String help : plugin.getConfig().getStringList("HelpMessage")) {
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', help));
					}
				}
			}
			//Send info message
			if(args.length == 2) {
				if(args[0].equalsIgnoreCase("info") && sender.hasPermission("ShopGuiPro.info")) {
					Player target = Bukkit.getPlayer(args[1]);
					if(target != null) {
						for (String help : plugin.getConfig().getStringList("InfoMessage")) {
							help = help.replace("%target%", target.getName());
							// Boosters are read as doubles from PlayerData.<uuid>, so a player
							// with no stored value shows 0.0, Bukkit's default for a missing path.
							help = help.replace("%buybooster%", String.valueOf(plugin.getData().getDouble("PlayerData." + target.getUniqueId().toString() + ".BuyBooster")));
							help = help.replace("%sellbooster%", String.valueOf(plugin.getData().getDouble("PlayerData." + target.getUniqueId().toString() + ".SellBooster")));
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', help));
						}
					}
				}
			}
			//Open a shop
			if(args.length == 1) {
				String shop = args[0];
				int size = 0;
				String invname = "";
				String gui = "";
	            Player player = (Player) sender;
	            // Excluding the keywords that also take one argument stops "reload", "info" and
	            // "help" from falling through to the shop-not-found message.
	            if(!shop.equalsIgnoreCase("reload") && !shop.equalsIgnoreCase("info") && !shop.equalsIgnoreCase("help")) {
		            if (plugin.getProps().getShopNames().contains(shop)) {
		                // Section keys are compared ignoring case; if several keys match, the last
		                // one's name and size win, and gui stays empty if none match.
		                for (String g : plugin.getShopConfig().getConfigurationSection("Shops").getKeys(false)) {
		                    if (g.equalsIgnoreCase(shop)) {
		                        invname = plugin.getShopConfig().getString("Shops." + g + ".Name");
		                        size = plugin.getShopConfig().getInt("Shops." + g + ".Size");
		                        gui = g;
		                    }
		                }
		                player.openInventory(plugin.getProps().ShopGui(player, gui, invname, size));
	                } else {
		                	player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.ShopCantBeFound")));
	                }
	            }
			}
		}
		// Checked separately from the player branch, so other sender types, such as command
		// blocks, get no response.
		if(sender instanceof ConsoleCommandSender){
			//Reload config files
			if(args.length == 1) {
				if(args[0].equalsIgnoreCase("reload")) {
					plugin.reloadConfig();
					plugin.reloadShopConfig();
					sender.sendMessage(ChatColor.GREEN + "You have reloaded the config files");
				}
			}
			//Sends the command list
			if(args.length == 0) {
				sender.sendMessage("Shop commands");
				sender.sendMessage("/Shop Reload");
			}
		}
		
		// Always returning true means Bukkit never prints the command's usage text, even for
		// unrecognised arguments.
		return true;
	}

}
