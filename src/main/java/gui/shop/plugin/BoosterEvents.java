/*
 * On each player join, writes 0.0 for any missing BuyBooster or SellBooster entry under
 * PlayerData.<uuid> in the plugin's data file, saving after each write.
 */
package gui.shop.plugin;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class BoosterEvents implements Listener{
	Main plugin;
	public BoosterEvents(Main main){
		this.plugin = main;
	}
	@EventHandler
	public void onJoin(PlayerJoinEvent e){
		Player player = e.getPlayer();
		// Values already present are left alone, so joining never resets a percent set earlier.
		if(plugin.getData().get("PlayerData." + player.getUniqueId().toString() + ".BuyBooster") == null){
			plugin.getData().set("PlayerData." + player.getUniqueId().toString() + ".BuyBooster", 0.0);
			plugin.saveData();
		}
		if(plugin.getData().get("PlayerData." + player.getUniqueId().toString() + ".SellBooster") == null){
			plugin.getData().set("PlayerData." + player.getUniqueId().toString() + ".SellBooster", 0.0);
			plugin.saveData();
		}
	}

}
