/*
 * Stand-in for the app's REST backend: the api/*.php calls under Constants.BASE_URL, which can't be
 * had. A small working replacement on the JDK's HttpServer that keeps its data in memory: accounts
 * with tokens, vehicles, fill-ups and services, in the JSON keys that the client sends and reads.
 */
package com.norlano.mpg.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Every answer is the envelope {status, errors:[{code, i18n, message}], data}. A bad or missing
 * X-Authorization on a protected call answers 403; other refusals answer 200 with status false.
 * Calls are served one at a time.
 */
public class BackendServer {

	/** One account: the LoggedInUser keys in user, and its rows keyed as the client reads them. */
	public static class Account {
		public final Map<String, Object> user = new LinkedHashMap<>();
		public final List<Map<String, Object>> vehicles = new ArrayList<>();
		public final List<Map<String, Object>> fillUps = new ArrayList<>();
		public final List<Map<String, Object>> services = new ArrayList<>();
		private String password;
	}

	private static class Refusal extends RuntimeException {
		private static final long serialVersionUID = 1L;
		final int code;
		final String i18n;

		Refusal(int code, String i18n, String message) {
			super(message);
			this.code = code;
			this.i18n = i18n;
		}
	}

	private static final Pattern PATH = Pattern.compile("/api/(\\w+)\\.php");
	private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	private final ObjectMapper mapper = new ObjectMapper();
	private final Map<String, Account> accounts = new LinkedHashMap<>();
	private final HttpServer server;
	private int nextId = 1;
	private int apiVersion = 1;

	private BackendServer(HttpServer server) {
		this.server = server;
		server.createContext("/", this::serve);
		server.start();
	}

	/** Port 0 takes a free port. */
	public static BackendServer start(int port) {
		try {
			return new BackendServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
		} catch (IOException e) {
			throw new IllegalStateException("Cannot start the backend on port " + port, e);
		}
	}

	public static void main(String[] args) throws InterruptedException {
		BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Backend stand-in listening on " + backend.getBaseUrl());
		Thread.currentThread().join();
	}

	public String getBaseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	public synchronized void setApiVersion(int apiVersion) {
		this.apiVersion = apiVersion;
	}

	/** The stored account of an e-mail, or null: its user fields and rows as kept. */
	public synchronized Account account(String email) {
		return accounts.get(email.trim().toLowerCase());
	}

	private synchronized void serve(HttpExchange exchange) throws IOException {
		int httpStatus = 200;
		Map<String, Object> answer;
		try {
			Matcher path = PATH.matcher(exchange.getRequestURI().getPath());
			if (!path.matches()) {
				throw new Refusal(404, "not_found", "No such call: " + exchange.getRequestURI().getPath());
			}
			JsonNode body = mapper.readTree(exchange.getRequestBody());
			Object data = answer(path.group(1), exchange.getRequestMethod(), query(exchange.getRequestURI().getRawQuery()),
					body == null ? mapper.missingNode() : body, exchange.getRequestHeaders().getFirst("X-Authorization"));
			answer = row("status", true, "errors", List.of(), "data", data);
		} catch (Refusal e) {
			httpStatus = e.code == 403 ? 403 : 200;
			answer = failure(e.code, e.i18n, e.getMessage());
		} catch (IOException | RuntimeException e) {
			httpStatus = 400;
			answer = failure(400, "bad_request", String.valueOf(e.getMessage()));
		}
		byte[] out = mapper.writeValueAsBytes(answer);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(httpStatus, out.length);
		exchange.getResponseBody().write(out);
		exchange.close();
	}

	private Object answer(String name, String method, Map<String, String> query, JsonNode body, String token) {
		switch (name + " " + method) {
			case "apiVersion GET":
				return row("apiVersion", apiVersion);
			case "userRegister POST": {
				String email = required(body, "email");
				String password = required(body, "password0");
				required(body, "captcha");
				if (!password.equals(text(body, "password1"))) {
					throw new Refusal(400, "password_mismatch", "The passwords do not match.");
				}
				if (account(email) != null) {
					throw new Refusal(409, "email_exists", "An account with this e-mail already exists.");
				}
				return createAccount(email, text(body, "name"), password).user;
			}
			case "authenticate POST": {
				Account account = account(required(body, "email"));
				if (account == null || account.password == null || !account.password.equals(text(body, "password"))) {
					throw new Refusal(401, "invalid_login", "The e-mail or password is incorrect.");
				}
				return account.user;
			}
			case "authenticateGoogle POST": {
				String email = required(body, "email");
				required(body, "token");
				Account account = account(email);
				return (account != null ? account : createAccount(email, text(body, "name"), null)).user;
			}
			case "resetPassword POST": {
				String email = required(body, "email");
				required(body, "captcha");
				if (account(email) == null) {
					throw new Refusal(404, "unknown_email", "No account uses this e-mail.");
				}
				return row("message", "Instructions to reset your password were sent to " + email + ".");
			}
			case "authenticateValidation POST":
				return authorized(text(body, "userToken")).user;
			default:
				return answerProtected(name + " " + method, query, body, authorized(token));
		}
	}

	private Object answerProtected(String call, Map<String, String> query, JsonNode body, Account account) {
		switch (call) {
			case "vehicles GET":
				return query.containsKey("id") ? vehicle(account, Integer.valueOf(query.get("id"))) : account.vehicles;
			case "vehicles POST":
				return row("id", addVehicle(account, body).get("id"));
			case "vehicles PUT":
				return row("id", setVehicle(vehicle(account, integer(body, "id")), body).get("id"));
			case "vehicles DELETE": {
				Map<String, Object> vehicle = vehicle(account, integer(body, "id"));
				account.vehicles.remove(vehicle);
				account.fillUps.removeIf(fillUp -> vehicle.get("id").equals(fillUp.get("vehicleid")));
				account.services.removeIf(service -> vehicle.get("id").equals(service.get("vehicleid")));
				if (isDefault(vehicle) && !account.vehicles.isEmpty()) {
					account.vehicles.get(0).put("default_vehicle", 1);
				}
				return null;
			}
			case "defaultVehicle GET":
				return account.vehicles.stream().filter(BackendServer::isDefault).findFirst()
						.orElseThrow(() -> new Refusal(404, "no_vehicle", "There is no default vehicle."));
			case "defaultVehicle PUT": {
				Map<String, Object> vehicle = vehicle(account, integer(body, "id"));
				account.vehicles.forEach(other -> other.put("default_vehicle", 0));
				vehicle.put("default_vehicle", 1);
				return row("id", vehicle.get("id"));
			}
			case "fillUps GET": {
				Comparator<Map<String, Object>> oldestFirst = Comparator.comparing((Map<String, Object> fillUp) ->
						(Long) fillUp.get("fill_up_date_epoch")).thenComparing(fillUp -> (Integer) fillUp.get("id"));
				boolean mostRecent = "true".equals(query.get("mostRecent"));
				List<Map<String, Object>> fillUps = select(account.fillUps, query.get("vehicleId")).stream()
						.filter(fillUp -> !query.containsKey("fillUpId") || query.get("fillUpId").equals(String.valueOf(fillUp.get("id"))))
						.sorted(!mostRecent && "asc".equals(query.get("ascdesc")) ? oldestFirst : oldestFirst.reversed())
						.collect(Collectors.toList());
				if (mostRecent) {
					return fillUps.isEmpty() ? null : fillUps.get(0);
				}
				return fillUps;
			}
			case "fillUps POST": {
				Map<String, Object> fillUp = setFillUp(account, row("id", nextId++), body);
				account.fillUps.add(fillUp);
				return fillUp;
			}
			case "fillUps PUT":
				return setFillUp(account, find(account.fillUps, integer(body, "id"), "fill-up"), body);
			case "fillUps DELETE":
				account.fillUps.remove(find(account.fillUps, integer(body, "id"), "fill-up"));
				return null;
			case "maintenances GET":
				return select(account.services, query.get("vehicleId")).stream()
						.sorted(Comparator.comparing((Map<String, Object> service) -> (Long) service.get("service_date_epoch"),
								Comparator.nullsFirst(Comparator.naturalOrder()))
								.thenComparing(service -> (Integer) service.get("id")).reversed())
						.collect(Collectors.toList());
			case "maintenances POST": {
				Map<String, Object> service = setService(account, row("id", nextId++), body);
				account.services.add(service);
				return row("id", service.get("id"));
			}
			case "maintenances PUT":
				return row("id", setService(account, find(account.services, integer(body, "id"), "service"), body).get("id"));
			case "maintenances DELETE":
				account.services.remove(find(account.services, integer(body, "id"), "service"));
				return null;
			case "removeAds PUT":
				account.user.put("removeAds", body.path("removeAds").asBoolean());
				return null;
			default:
				throw new Refusal(404, "not_found", "No such call: " + call);
		}
	}

	private Account createAccount(String email, String name, String password) {
		Account account = new Account();
		account.password = password;
		account.user.putAll(row("userId", String.valueOf(nextId++), "fullName", name, "email", email,
				"userToken", UUID.randomUUID().toString(), "removeAds", false));
		accounts.put(email.trim().toLowerCase(), account);
		addVehicle(account, mapper.createObjectNode().put("name", "My Vehicle"));
		return account;
	}

	private Account authorized(String token) {
		return accounts.values().stream().filter(account -> token != null && token.equals(account.user.get("userToken")))
				.findFirst().orElseThrow(() -> new Refusal(403, "invalid_token", "Your session has expired. Please log in again."));
	}

	/** The first vehicle of an account becomes its default. */
	private Map<String, Object> addVehicle(Account account, JsonNode body) {
		Map<String, Object> vehicle = setVehicle(row("id", nextId++), body);
		vehicle.put("default_vehicle", account.vehicles.stream().anyMatch(BackendServer::isDefault) ? 0 : 1);
		account.vehicles.add(vehicle);
		return vehicle;
	}

	/** Missing values take the client's own Vehicle defaults; the default flag is kept apart. */
	private Map<String, Object> setVehicle(Map<String, Object> vehicle, JsonNode body) {
		vehicle.put("name", orElse(text(body, "name"), ""));
		vehicle.put("make", text(body, "make"));
		vehicle.put("model", text(body, "model"));
		vehicle.put("default_fill_up_mode", orElse(text(body, "defaultFillUpMode"), "tripometer"));
		vehicle.put("display_units", orElse(text(body, "displayUnits"), "mpg"));
		vehicle.put("next_oil_change", orElse(number(body, "nextOilChange"), 3000.0));
		vehicle.put("oil_change_duration", orElse(integer(body, "oilChangeDuration"), 3000));
		vehicle.put("odometer", orElse(number(body, "odometer"), 1000.0));
		return vehicle;
	}

	/** dateFilled comes in epoch milliseconds and goes back in epoch seconds. */
	private Map<String, Object> setFillUp(Account account, Map<String, Object> fillUp, JsonNode body) {
		long filled = body.path("dateFilled").isNumber() ? body.path("dateFilled").asLong() : System.currentTimeMillis();
		fillUp.put("vehicleid", vehicle(account, integer(body, "vehicleId")).get("id"));
		fillUp.put("miles", number(body, "distanceDriven"));
		fillUp.put("gallons", number(body, "fuelUsed"));
		fillUp.put("fill_up_date", LocalDateTime.ofInstant(Instant.ofEpochMilli(filled), ZoneId.systemDefault()).format(DATE_TIME));
		fillUp.put("price_per_gal", number(body, "pricePer"));
		fillUp.put("odometer", number(body, "odometer"));
		fillUp.put("note", text(body, "note"));
		fillUp.put("fill_up_date_epoch", Math.floorDiv(filled, 1000L));
		return fillUp;
	}

	/** date comes as "yyyy-MM-dd" (or empty: no date) and goes back also in epoch seconds; absent costs are 0.0, absent text empty. */
	private Map<String, Object> setService(Account account, Map<String, Object> service, JsonNode body) {
		String date = orElse(text(body, "date"), "").trim();
		service.put("vehicleid", vehicle(account, integer(body, "vehicleId")).get("id"));
		service.put("service_performed", text(body, "servicePerformed"));
		service.put("mileage", orElse(number(body, "odometerReading"), 0.0));
		service.put("service_date", date.isEmpty() ? null : date);
		service.put("service_date_epoch", date.isEmpty() ? null : LocalDate.parse(date).atStartOfDay(ZoneId.systemDefault()).toEpochSecond());
		service.put("cost_parts", orElse(number(body, "costParts"), 0.0));
		service.put("cost_labor", orElse(number(body, "costLabor"), 0.0));
		service.put("cost_total", orElse(number(body, "costTotal"), 0.0));
		service.put("description", orElse(text(body, "description"), ""));
		service.put("location_performed", orElse(text(body, "locationPerformed"), ""));
		return service;
	}

	private static Map<String, Object> vehicle(Account account, Integer id) {
		return find(account.vehicles, id, "vehicle");
	}

	private static Map<String, Object> find(List<Map<String, Object>> rows, Integer id, String kind) {
		return rows.stream().filter(row -> row.get("id").equals(id)).findFirst()
				.orElseThrow(() -> new Refusal(404, "not_found", "No such " + kind + ": " + id));
	}

	/** The rows of one vehicle, or of all when vehicleId is absent. */
	private static List<Map<String, Object>> select(List<Map<String, Object>> rows, String vehicleId) {
		return rows.stream().filter(row -> vehicleId == null || vehicleId.equals(String.valueOf(row.get("vehicleid"))))
				.collect(Collectors.toList());
	}

	private static boolean isDefault(Map<String, Object> vehicle) {
		return Integer.valueOf(1).equals(vehicle.get("default_vehicle"));
	}

	private static Map<String, String> query(String rawQuery) {
		Map<String, String> query = new HashMap<>();
		for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
			String[] keyValue = pair.split("=", 2);
			if (!pair.isEmpty()) {
				query.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
						keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
			}
		}
		return query;
	}

	private static String text(JsonNode body, String key) {
		JsonNode value = body.path(key);
		return value.isValueNode() && !value.isNull() ? value.asText() : null;
	}

	private static String required(JsonNode body, String key) {
		String value = text(body, key);
		if (value == null || value.isBlank()) {
			throw new Refusal(400, "missing_" + key, "Please give the " + key + ".");
		}
		return value;
	}

	private static Double number(JsonNode body, String key) {
		String value = text(body, key);
		return value == null || value.isBlank() ? null : Double.valueOf(value);
	}

	private static Integer integer(JsonNode body, String key) {
		Double value = number(body, key);
		return value == null ? null : value.intValue();
	}

	private static <T> T orElse(T value, T otherwise) {
		return value != null ? value : otherwise;
	}

	private static Map<String, Object> failure(int code, String i18n, String message) {
		return row("status", false, "errors", List.of(row("code", code, "i18n", i18n, "message", message)), "data", null);
	}

	private static Map<String, Object> row(Object... keysAndValues) {
		Map<String, Object> row = new LinkedHashMap<>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			row.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return row;
	}
}
