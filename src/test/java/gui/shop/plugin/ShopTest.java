/*
 * JUnit 4 tests that drive the shop plug-in through a ConsoleHost built in a temporary folder.
 * Each test starts with Steve joined and holding 1000, feeds host lines (join, money, give, op,
 * click, close, player commands) and then checks the open menu's title and slots as text, the
 * player's inventory, the balance, the last chat message, the captured console output or data.yml
 * on disk. Prices in the expected strings come from the shops.yml the plug-in writes on start.
 */
package gui.shop.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import host.ConsoleHost;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// Each job as a user runs it, console host lines against the plug-in loaded from plugin.yml, then the rules
// that the jobs rest on.
public class ShopTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	ConsoleHost host;
	Main plugin;
	ByteArrayOutputStream out;
	Player steve;

	@Before
	public void start() throws Exception {
		host = new ConsoleHost(folder.getRoot());
		plugin = (Main) host.plugin;
		out = new ByteArrayOutputStream();
		// Replacing the server's stream captures everything Server.print writes, colour codes
		// stripped, so tests can search it for lines such as (click cancelled) or the console's
		// issued commands.
		host.server.out = new PrintStream(out, true);
		// Steve's join fires PlayerJoinEvent before any test body runs, which is what seeds his
		// booster entries in data.yml.
		run("join Steve", "money Steve 1000");
		steve = host.server.getPlayer("Steve");
	}

	void run(String... lines) {
		for (String line : lines) {
			host.run(line);
		}
	}

	/**
	 * Needs at least one message, else get(-1) throws IndexOutOfBoundsException; tests that expect
	 * silence check messages.isEmpty() instead.
	 */
	String last(Player player) {
		return player.messages.get(player.messages.size() - 1);
	}

	/**
	 * Reads the menu Steve has open, so one must be open; an empty slot gives the text null.
	 */
	String slot(int index) {
		return String.valueOf(steve.open.getItem(index));
	}

	String inventory(Player player) {
		return player.getInventory().toString();
	}

	@Test
	public void startWritesConfigsAndShopOpensMainMenu() {
		assertTrue(new File(plugin.getDataFolder(), "config.yml").exists());
		assertTrue(new File(plugin.getDataFolder(), "shops.yml").exists());
		run("Steve /shop");
		assertEquals("\u00A78Shop", steve.open.getName());
		// The shop entry carries an enchantment hidden by its flag; glass panes of data 7 sit in
		// slots 0 and 26 and slot 9 is left empty.
		assertEquals("CHEST x1 data 0 name '\u00A7aBlocks' lore [\u00A77Opens the blocks shop] enchants {SILK_TOUCH=1} flags [HIDE_ENCHANTS]", slot(13));
		assertTrue(slot(0).startsWith("STAINED_GLASS_PANE x1 data 7") && slot(26).startsWith("STAINED_GLASS_PANE"));
		assertNull(steve.open.getItem(9));
	}

	@Test
	public void shopByName() {
		run("Steve /shop Blocks");
		assertEquals("\u00A78Blocks", steve.open.getName());
		assertEquals(27, steve.open.getContents().length);
		// Wool at slot 11 buys at 6 and sells at 3, an item with no sell price shows not sellable,
		// and the spawner shows its unit price with thousands grouped.
		assertEquals("WOOL x1 data 14 lore [\u00A77Buy: 6, \u00A77Sell: 3]", slot(11));
		assertTrue(slot(12).endsWith("[\u00A77Buy: 250, \u00A77Sell: \u00A7cnot sellable]"));
		assertTrue(slot(15).contains("name '\u00A7ePig spawner' lore [\u00A77Buy: 1,000 each]"));
		run("Steve /shop Nope");
		assertEquals("\u00A7cThat shop can not be found", last(steve));
	}

	@Test
	public void mainMenuItemOpensItsShop() {
		// Raw slot -999 is a click outside the window; it must be cancelled without an exception
		// before slot 13 opens the Blocks shop.
		run("Steve /shop", "click Steve -999 left", "click Steve 13 left");
		assertEquals("\u00A78Blocks", steve.open.getName());
		assertTrue(out.toString().contains("(click cancelled)"));
		assertFalse(out.toString().contains("Exception"));
	}

	@Test
	public void buyThroughQuantityMenu() {
		run("Steve /shop Blocks", "click Steve 11 left");
		assertEquals("\u00A78Buy WOOL", steve.open.getName());
		assertTrue(slot(22).startsWith("WOOL x1 data 14"));
		// 57 is the player's own slot 30, under the confirm button
		run("click Steve 57 left", "click Steve 25 left", "click Steve 24 left", "click Steve 20 left");
		// Amount trace: 1, unchanged by 57, plus 16 at 25 gives 17, plus 1 at 24 gives 18, minus 1
		// at 20 gives 17; 17 at 6 each is 102.
		assertTrue(slot(22).startsWith("WOOL x17 data 14") && slot(22).contains("Buy: 102"));
		run("click Steve 30 left");
		assertEquals("inventory\n  0: WOOL x17 data 14", inventory(steve));
		// Confirming at slot 30 charges 1000 - 102 = 898 and puts all 17 in one stack.
		assertEquals(898, host.economy.getBalance(steve), 0);
		assertEquals("\u00A7aYou bought 17 WOOL for $102", last(steve));
	}

	@Test
	public void buyRefusedWhenShortOrFull() {
		// Alex joined with no money, so the 20 for one item at slot 10 is refused and nothing is
		// given.
		run("join Alex", "Alex /shop Blocks", "click Alex 10 left", "click Alex 30 left");
		Player alex = host.server.getPlayer("Alex");
		assertEquals("\u00A7cYou can not afford this", last(alex));
		assertEquals("inventory", inventory(alex));
		// 36 stacks of 64 arrows fill every slot of the 36-slot inventory; the balance staying at
		// 1000 shows nothing is charged when the item does not fit.
		for (int i = 0; i < 36; i++) {
			run("give Steve arrow 64");
		}
		run("Steve /shop Blocks", "click Steve 10 left", "click Steve 30 left");
		assertEquals("\u00A7cYour inventory is full", last(steve));
		assertEquals(1000, host.economy.getBalance(steve), 0);
	}

	@Test
	public void armourIsBoughtAtOnce() {
		// 30 is the player's own slot 12, under the helmet
		run("Steve /shop Blocks", "click Steve 30 left", "click Steve 12 left");
		// A helmet skips the quantity menu: the Blocks shop stays open and 250 is taken at once,
		// 1000 - 250 = 750.
		assertEquals("\u00A78Blocks", steve.open.getName());
		assertEquals("inventory\n  0: DIAMOND_HELMET x1 data 0", inventory(steve));
		assertEquals(750, host.economy.getBalance(steve), 0);
		assertEquals("\u00A7aYou bought DIAMOND_HELMET for $250", last(steve));
	}

	@Test
	public void commandItemRunsAsConsole() {
		run("Steve /shop Blocks", "click Steve 14 left");
		// Slot 14 sells a command, not an item: the console dispatches it with the player's name
		// and 500 is taken.
		assertTrue(out.toString().contains("CONSOLE issued server command: /fly Steve"));
		assertEquals(500, host.economy.getBalance(steve), 0);
		assertEquals("\u00A7aYou bought \u00A7bFly for an hour for $500.0", last(steve));
		// Of two more clicks the first takes the last 500 and the second meets a zero balance and
		// is refused.
		run("click Steve 14 left", "click Steve 14 left");
		assertEquals("\u00A7cYou can not afford this", last(steve));
		assertEquals(0, host.economy.getBalance(steve), 0);
	}

	@Test
	public void spawnerThroughQuantityMenu() {
		run("Steve /shop Blocks", "click Steve 15 left");
		assertTrue(slot(22).startsWith("MOB_SPAWNER x1 data 0 name '\u00A7ePig spawner'"));
		run("click Steve 30 left");
		// Confirming the spawner dispatches a console command with mob type and amount instead of
		// giving an item; 1 at 1,000 empties the balance.
		assertTrue(out.toString().contains("CONSOLE issued server command: /spawner give Steve PIG 1"));
		assertEquals(0, host.economy.getBalance(steve), 0);
		assertEquals("\u00A7aYou bought 1 PIG for $1,000", last(steve));
	}

	@Test
	public void sellThroughQuantityMenu() {
		// Right click opens the sell menu; two clicks at 24 raise the amount from 1 to 3, sold at
		// 3 each for 9, leaving 2.
		run("give Steve wool 5 14", "Steve /shop Blocks", "click Steve 11 right");
		assertEquals("\u00A78Sell WOOL", steve.open.getName());
		run("click Steve 24 left", "click Steve 24 left", "click Steve 30 left");
		assertEquals("inventory\n  0: WOOL x2 data 14", inventory(steve));
		assertEquals(1009, host.economy.getBalance(steve), 0);
		assertEquals("\u00A7aYou sold 3 WOOL for $9", last(steve));
		// With 2 left and 3 asked the sale is refused, as the amount must sit in one stack (see
		// sellAmountNeedsOneStackWhileSellAllTakesEvery).
		run("click Steve 30 left");
		assertEquals("\u00A7cYou have nothing to sell", last(steve));
	}

	@Test
	public void sellAllOfOneVariant() {
		// Middle click sells every stack of the item's data value: 64 + 6 = 70 wool of data 14 at
		// 3 each is 210, while the 9 of data 0 stay.
		run("give Steve wool 64 14", "give Steve wool 6 14", "give Steve wool 9 0", "Steve /shop Blocks", "click Steve 11 middle");
		assertEquals("inventory\n  2: WOOL x9 data 0", inventory(steve));
		assertEquals(1210, host.economy.getBalance(steve), 0);
		assertEquals("\u00A7aYou sold 70 WOOL for $210", last(steve));
		run("click Steve 11 middle");
		assertEquals("\u00A7cYou have nothing to sell", last(steve));
	}

	@Test
	public void backOpensMainMenu() {
		run("Steve /shop Blocks", "click Steve 22 left");
		assertEquals("\u00A78Shop", steve.open.getName());
	}

	@Test
	public void leavingQuantityMenuForgetsStateAndReopensMainMenu() {
		// Slot 32 leaves the spawner's quantity menu; the Manager maps that menu filled must be
		// emptied and the main menu opens.
		run("Steve /shop Blocks", "click Steve 15 left", "click Steve 32 left");
		assertTrue(plugin.getProps().mobtype.isEmpty() && plugin.getProps().guititle.isEmpty() && plugin.getProps().price.isEmpty());
		assertEquals("\u00A78Shop", steve.open.getName());
		// Closing the sell menu must likewise clear what it stored and reopen the main menu.
		run("Steve /shop Blocks", "click Steve 11 right", "close Steve");
		assertTrue(plugin.getProps().idata.isEmpty() && plugin.getProps().sellingorbuy.isEmpty());
		assertEquals("\u00A78Shop", steve.open.getName());
	}

	@Test
	public void boostersSetByPermittedSenderForOnlineTarget() {
		run("join Alex", "money Alex 216", "Steve /shop buybooster Alex 20");
		Player alex = host.server.getPlayer("Alex");
		// As op, a non-numeric percent and a player who is not online are both ignored without a
		// message to anyone.
		run("op Steve", "Steve /shop buybooster Alex x", "Steve /shop buybooster Bob 20");
		assertTrue(steve.messages.isEmpty() && alex.messages.isEmpty());
		run("Steve /shop buybooster Alex 20");
		assertEquals("\u00A7aYou gave Alex a buy booster of 20%", last(steve));
		assertEquals("\u00A7aYou got a buy booster of 20%", last(alex));
		// The booster is saved to data.yml at once, as an integer percent under the player's UUID.
		assertEquals(20, savedData().getInt("PlayerData." + alex.getUniqueId() + ".BuyBooster"));
		run("Alex /shop Blocks", "click Alex 10 left");
		assertTrue(alex.open.getItem(22).toString().contains("Buy: 16,"));
		// Alex's 216 pays 16 for one item, slot 32 returns to the main menu, 13 reopens Blocks and
		// the helmet costs 250 less 20%, 200, leaving 0.
		run("click Alex 30 left", "click Alex 32 left", "click Alex 13 left", "click Alex 12 left");
		assertEquals(0, host.economy.getBalance(alex), 0);
	}

	@Test
	public void sellBoosterRaisesShownAndPaidSellPrice() {
		run("op Steve", "Steve /shop sellbooster Steve 50", "Steve /shop Blocks");
		assertEquals("\u00A7aYou got a sell booster of 50%", last(steve));
		// A 50% sell booster shows 15 for an item whose base sell price is 10, as 10 * 1.5 = 15.
		assertTrue(slot(10).contains("Sell: 15]"));
		run("give Steve wool 2", "click Steve 10 middle");
		assertEquals(1030, host.economy.getBalance(steve), 0);
		// With every slot full of wool the sell menu still works: two at the boosted 15 add 30,
		// 1030 + 30 = 1060.
		for (int i = 0; i < 36; i++) {
			run("give Steve wool 64");
		}
		run("click Steve 10 right", "click Steve 24 left");
		assertTrue(slot(22).contains("Sell: 30]"));
		run("click Steve 30 left");
		assertEquals(1060, host.economy.getBalance(steve), 0);
	}

	@Test
	public void buyMenuPreviewShowsNotSellable() {
		run("Steve /shop Blocks", "click Steve 10 left");
		assertTrue(slot(22).endsWith("[\u00A77Buy: 20, \u00A77Sell: \u00A7cnot sellable]"));
	}

	@Test
	public void infoAndHelpNeedPermission() {
		// Without op both commands send nothing at all, not even a refusal.
		run("Steve /shop info Steve", "Steve /shop help");
		assertTrue(steve.messages.isEmpty());
		run("op Steve", "Steve /shop info Steve");
		// A player with no boosters set reads as 0.0%, the double form of the seeded values.
		assertEquals("[\u00A76Steve, \u00A77Buy booster: 0.0%, \u00A77Sell booster: 0.0%]", steve.messages.toString());
		run("Steve /shop help");
		assertEquals(9, steve.messages.size());
	}

	@Test
	public void reloadRereadsConfigFiles() throws Exception {
		File shops = new File(plugin.getDataFolder(), "shops.yml");
		// Changes the main menu title in shops.yml on disk; the console reload below makes the
		// running plug-in read it.
		Files.write(shops.toPath(), new String(Files.readAllBytes(shops.toPath()), "UTF-8").replace("'&8Shop'", "'&8Market'").getBytes("UTF-8"));
		run("console shop reload", "Steve /shop");
		assertEquals("\u00A78Market", steve.open.getName());
		run("console shop");
		assertTrue(out.toString().contains("[CONSOLE] Shop commands\n[CONSOLE] /Shop Reload"));
		// The non-op attempt sends nothing, so the list holds just the op's confirmation.
		run("Steve /shop reload", "op Steve", "Steve /shop reload");
		assertEquals("[\u00A7aYou have reloaded the config files]", steve.messages.toString());
	}

	@Test
	public void joinSeedsBoostersThatSurviveRestart() throws Exception {
		String path = "PlayerData." + steve.getUniqueId();
		// Join already wrote 0.0 as a double to data.yml, before any booster command.
		assertEquals(0.0, savedData().get(path + ".SellBooster"));
		run("op Steve", "Steve /shop buybooster Steve 30", "join Steve");
		// A second host on the same folder acts as a restart; loading and rejoining must keep 30
		// rather than reseed it.
		host = new ConsoleHost(folder.getRoot());
		host.run("join Steve");
		assertEquals(30, savedData().get(path + ".BuyBooster"));
		assertEquals(0.0, savedData().get(path + ".SellBooster"));
	}

	@Test
	public void boosterArithmetic() {
		Manager props = plugin.getProps();
		assertEquals(150, props.buyBoosterPrice(steve, 150), 0);
		assertEquals(100, props.sellBoosterPrice(steve, 100), 0);
		props.setBuyBooster(steve, 20);
		props.setSellBooster(steve, 10);
		// A buy booster takes its percent off (150 - 20% = 120); a sell booster adds it (100 + 10%
		// = 110).
		assertEquals(120, props.buyBoosterPrice(steve, 150), 0);
		assertEquals(110, props.sellBoosterPrice(steve, 100), 0);
	}

	@Test
	public void formatAndNumberChecks() {
		Manager props = plugin.getProps();
		// formatNumbers groups thousands and keeps decimals, but a whole number loses its .0.
		assertEquals("1,234,567.891", props.formatNumbers(1234567.891));
		assertEquals("2", props.formatNumbers(2.0));
		assertTrue(props.isNumeric("-12"));
		// isNumeric accepts text that parses as an int: 3000000000 is above 2147483647, and a
		// fraction, null or a word fails.
		assertFalse(props.isNumeric("1.5") || props.isNumeric("3000000000") || props.isNumeric(null) || props.isNumeric("x"));
		assertTrue(props.CheckArmor(steve, Material.GOLD_BOOTS) && props.CheckArmor(steve, Material.CHAINMAIL_HELMET));
		assertFalse(props.CheckArmor(steve, Material.DIAMOND));
	}

	@Test
	public void quantitySteps() {
		run("Steve /shop Blocks", "click Steve 10 left");
		// Each pair is a button slot and the amount after clicking it: 24 adds 1, 25 adds 16, 20
		// takes 1, 19 takes 16, 18 sets 1, 26 sets 64, and a step that would leave 1 to 64 is
		// ignored (19 at 2, 24 and 25 at 64, 20 at 1).
		int[][] steps = { { 25, 17 }, { 19, 1 }, { 24, 2 }, { 19, 2 }, { 26, 64 }, { 24, 64 }, { 25, 64 }, { 20, 63 }, { 18, 1 }, { 20, 1 }, { 18, 1 } };
		for (int[] step : steps) {
			run("click Steve " + step[0] + " left");
			assertEquals(step[1], steve.open.getItem(22).getAmount());
		}
		assertTrue(slot(22).contains("Buy: 20,"));
	}

	@Test
	public void sellAmountNeedsOneStackWhileSellAllTakesEvery() {
		steve.getInventory().setItem(0, new ItemStack(Material.WOOL, 3));
		steve.getInventory().setItem(1, new ItemStack(Material.WOOL, 3));
		// Two stacks of 3 hold 6, but 5 are asked from one stack, so nothing is sold.
		plugin.getProps().sellAmountItems(steve, 50, new ItemStack(Material.WOOL, 1), 5);
		assertEquals("\u00A7cYou have nothing to sell", last(steve));
		// Asking 3 takes slot 0's stack; the price argument is the total for the amount, so 30 is
		// paid.
		plugin.getProps().sellAmountItems(steve, 30, new ItemStack(Material.WOOL, 1), 3);
		assertEquals("inventory\n  1: WOOL x3 data 0", inventory(steve));
		steve.getInventory().setItem(2, new ItemStack(Material.WOOL, 3));
		// sellItems takes every matching stack, here 3 + 3, at 10 each for 60, so 1000 + 30 + 60 =
		// 1090.
		plugin.getProps().sellItems(steve, 10, new ItemStack(Material.WOOL, 1));
		assertEquals("inventory", inventory(steve));
		assertEquals(1090, host.economy.getBalance(steve), 0);
	}

	/**
	 * Reads data.yml from disk, so it sees what the plug-in has saved, not its in-memory data.
	 */
	FileConfiguration savedData() {
		return YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "data.yml"));
	}
}
