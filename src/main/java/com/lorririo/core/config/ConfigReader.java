/*
 * Parses two XML formats with JDOM into configuration objects. The first is client routing
 * configuration: tables, shard strategies, physical shard connections, virtual shard mappings,
 * class-to-table names and messaging. The second is deployment configuration: a multicast address
 * and agents, optionally grouped under servers. One shared instance is exposed through INSTANCE,
 * and each load call builds its own SAXBuilder, so no parsing state carries over between calls.
 * Both loaders report failures as ConfigException, and small private helpers turn attribute
 * strings into numbers, booleans, comma-separated arrays and camel-case Java names.
 */
package com.lorririo.core.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class ConfigReader {

    /**
     * The constructor is private, so this is the only instance; the class has no instance fields.
     */
    public static final ConfigReader INSTANCE = new ConfigReader();
    public static final Logger logger = Logger.getLogger(ConfigReader.class);

    private ConfigReader() {
    }

    // builder that does not resolve external entities or DTDs
    private SAXBuilder createBuilder() {
        SAXBuilder builder = new SAXBuilder();
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        return builder;
    }

    public ClientConfig loadClientConfig(File file) throws ConfigException {
        try (FileInputStream is = new FileInputStream(file)) {
            // A missing file becomes ConfigException here, while parse failures are handled by the
            // stream overload; the stream is closed either way.
            return loadClientConfig(is);
        } catch (IOException e) {
            throw new ConfigException(e);
        }
    }

    /**
     * Reads sections in a fixed order: database attributes and tables, then shard-mapping,
     * hibernate-mapping and messaging from the root; any failure discards the partly built
     * ClientConfig.
     */
    @SuppressWarnings({"unchecked"})
    public ClientConfig loadClientConfig(InputStream is) throws ConfigException {
        try {
            SAXBuilder builder = createBuilder();
            Document doc = builder.build(is);
            ClientConfig clientConfig = new ClientConfig();
            Element root = doc.getRootElement();
            Element db = root.getChild("database");
            // Everything table-related hangs off the database element, so it is required, while
            // the other sections are children of the root.
            if (db == null) throw new ConfigException("no database element");
            clientConfig.setJdbcDriverClassName(db.getAttributeValue("driver"));

            Element xShardResolver = db.getChild("shard-resolver");
            if (xShardResolver != null) {
                clientConfig.setShardResolverClass(xShardResolver.getAttributeValue("class"));
            }

            Element conn = db.getChild("connection");
            if (conn != null) {
                Element connSS = conn.getChild("shard-strategy");
                // Only the presence of this element matters; its attributes are ignored, and
                // without it the per-statement default stays.
                if (connSS != null) {
                    clientConfig.setConnectionStrategy(ClientConfig.CONN_STRATEGY_TX);
                }
            }

            // Each table element yields one TableConfig; a repeated table name makes
            // clientConfig.add throw IllegalStateException, which the catch below wraps as
            // ConfigException.
            for (Object tableObj: db.getChildren("table")) {
                Element table = (Element)tableObj;
                String tableName = table.getAttributeValue("name");
                TableConfig tc = new TableConfig(tableName);
                for (Object colObj: table.getChildren("column")) {
                    Element columnEl = (Element)colObj;
                    String sqlName = columnEl.getAttributeValue("name");
                    ColumnConfig cc = new ColumnConfig(sqlName);
                    String javaName = columnEl.getAttributeValue("java-name");
                    // Without java-name, the SQL name is converted by getJavaName, e.g. order_id
                    // becomes orderId.
                    if (javaName == null) {
                        javaName = getJavaName(sqlName);
                    }
                    cc.setJavaName(javaName);
                    String key = columnEl.getAttributeValue("key");
                    // Only the exact lowercase "true" marks a key column, unlike toBool, which
                    // ignores case.
                    if (key != null && key.equals("true")) {
                        cc.setPrimaryKey(true);
                    }
                    tc.add(cc);
                }
                Element ss = table.getChild("shard-strategy");
                if (ss != null) {
                    String type = ss.getAttributeValue("type");
                    // A shard-strategy element with a missing or empty type is an error, while a
                    // table with no shard-strategy element at all only gets the warning below.
                    if (type == null || type.length()==0) {
                        throw new ConfigException("no sharding strategy specified for table"+tc.getTableName());
                    }
                    if (type.equalsIgnoreCase("static")) {
                        String shard = ss.getAttributeValue("shard");
                        tc.setShardStrategy(ConfigConst.SHARD_STRATEGY_STATIC);
                        // Static uses the one shard attribute for both bounds, so min and max are
                        // equal; a missing or non-numeric value throws NumberFormatException and
                        // fails the whole load.
                        tc.setMinShard(toInt(shard));
                        tc.setMaxShard(toInt(shard));
                    } else if (type.equalsIgnoreCase("random")) {
                        tc.setShardStrategy(ConfigConst.SHARD_STRATEGY_RANDOM);
                    } else if (type.equalsIgnoreCase("session")) {
                        tc.setShardStrategy(ConfigConst.SHARD_STRATEGY_SESSION);
                    } else if (type.equalsIgnoreCase("global")) {
                        tc.setShardStrategy(ConfigConst.SHARD_STRATEGY_GLOBAL);
                    } else if (type.equalsIgnoreCase("range")) {
                        tc.setShardStrategy(ConfigConst.SHARD_STRATEGY_SHARDED_RANGE);
                        String shardKey = ss.getAttributeValue("key");
                        if (shardKey == null) {
                            throw new ConfigException("No shard key specified for table "+tc.getTableName());
                        }
                        tc.setShardColumnName(shardKey);
                        // Range tables need both a key column and at least one vshard child.
                        ShardByRange shardData = new ShardByRange();
                        // <vshard id="1" start="..." end="..."/>
                        List vshards = ss.getChildren("vshard");
                        if (vshards == null || vshards.size()==0) {
                            throw new ConfigException("No virtual shards specified for sharded table "+tableName);
                        }
                        for (Object rangeObj: vshards) {
                            Element range = (Element)rangeObj;
                            // The start and end strings are stored as given without conversion,
                            // while a missing or non-numeric id throws NumberFormatException.
                            shardData.add(new ShardRange(toShort(range.getAttributeValue("id")),
                                    range.getAttributeValue("start"),
                                    range.getAttributeValue("end")));
                        }
                        tc.setShardConfig(shardData);
                    }
                    else if (type.equalsIgnoreCase("child")) {
                        String childKey= ss.getAttributeValue("child-key");
                        String parentKey = ss.getAttributeValue("parent-key");
                        if (parentKey == null) {
                            throw new ConfigException("No parent-key defined for child shard stategy in table "+ tableName);
                        }
                        if (childKey == null) {
                            throw new ConfigException("No child-key defined for child shard stategy in table "+ tableName);
                        }
                        // Both keys may name several columns separated by commas, e.g. "a, b"
                        // becomes [a, b]; the parent table attribute is optional here and may be
                        // stored as null.
                        tc.setShardStrategy(ConfigConst.SHARD_STRATEGY_SHARDED_CHILD);
                        tc.setShardParent(ss.getAttributeValue("parent"));
                        tc.setChildKey(toStringArray(childKey));
                        tc.setParentKey(toStringArray(parentKey));
                    }
                    else if (type.equalsIgnoreCase("modulo")) {
                        String key = ss.getAttributeValue("key");
                        tc.setShardStrategy(ConfigConst.SHARD_STRATEGY_MODULO);
                        // min-shard and max-shard must both be present and numeric, since toInt
                        // throws otherwise; the key attribute is stored as given, null included.
                        tc.setShardColumnName(key);
                        String minShard = ss.getAttributeValue("min-shard");
                        tc.setMinShard(toInt(minShard));
                        String maxShard = ss.getAttributeValue("max-shard");
                        tc.setMaxShard(toInt(maxShard));
                    }
                    else {
                        throw new ConfigException("invalid sharding strategy specified for table"+tc.getTableName());
                    }
                } else {
                    // A table without a strategy is still added, only with a warning logged.
                    logger.warn("No shard strategy specified for table "+tc.getTableName());
                }
                clientConfig.add(tc);
            }
            // SHARDMAP
            Element xShardMapping  = root.getChild("shard-mapping");
            if (xShardMapping == null) {
                // This IllegalStateException is caught below and reported as ConfigException
                // "Failed to parse config" with it as the cause.
                throw new IllegalStateException("No shard-mapping specified");
            }
            // <shard id="1" url="..." vshards="33,44,55" />
            for (Object obj: xShardMapping.getChildren("shard")) {
                Element xShard = (Element)obj;
                // The id must be present and numeric, or parseShort throws and the whole load
                // fails.
                short shardId = Short.parseShort(xShard.getAttributeValue("id"));
                String vshardStr = xShard.getAttributeValue("vshards");
                // vshards is optional, and a shard without it gets no entry in the shard map.
                // Tokens are trimmed and StringTokenizer skips empty ones, so "33, ,44" fails on
                // the blank token while "33,,44" gives [33, 44].
                if (vshardStr != null) {
                    List<Short> vshards = new ArrayList<>();
                    StringTokenizer st = new StringTokenizer(vshardStr, ",", false);
                    while (st.hasMoreTokens()) {
                        vshards.add(Short.parseShort(st.nextToken().trim()));
                    }
                    clientConfig.addShardMapping(shardId, vshards);
                }
                String url = xShard.getAttributeValue("url");
                String jndiName = xShard.getAttributeValue("jndi");
                // At least one of url or jndi is required; both values are passed to ShardConfig
                // whether or not both are set.
                if (url == null && jndiName == null) {
                    throw new ConfigException("No 'url' or 'jndi' specified for shard " + shardId);
                }
                ShardConfig sc = new ShardConfig(shardId,
                        jndiName,
                        url,
                        xShard.getAttributeValue("user"),
                        xShard.getAttributeValue("password"));
                sc.setDriverClassName(xShard.getAttributeValue("driverClassName"));
                // A repeated shard id overwrites the earlier ShardConfig and mapping, since both
                // are plain map puts.
                clientConfig.addShardConfig(sc);
            }
            Element xHibernateMapping  = root.getChild("hibernate-mapping");
            if (xHibernateMapping != null) {
                for (Object obj: xHibernateMapping.getChildren("map")) {
                    Element xHibernate = (Element)obj;
                    String className = xHibernate.getAttributeValue("java");
                    String sqlName = xHibernate.getAttributeValue("sql");
                    // Each map element links a Java class name to a table name; for a repeated
                    // class name the last one wins.
                    clientConfig.addHibernateMapping(className, sqlName);
                }
            }
            // MESSAGING
            Element xMessaging  = root.getChild("messaging");
            if (xMessaging != null) {
                // Only "true" in any case turns messaging on; a missing enabled attribute leaves
                // it off.
                clientConfig.setMessagingEnabled(toBool(xMessaging.getAttributeValue("enabled")));
                clientConfig.setMcast(xMessaging.getAttributeValue("mcast"));
                String strAcks = xMessaging.getAttributeValue("acks");
                if (strAcks != null) {
                    // Without an acks attribute the count stays at 0.
                    clientConfig.setAcks(toInt(strAcks));
                }
                // Nested property elements replace the empty default messaging Properties.
                clientConfig.setMessagingProperties(parseProperties(xMessaging));
            }
            return clientConfig;
        }
        catch (ConfigException ce){
            // ConfigExceptions raised above pass through unchanged, keeping their specific
            // messages.
            throw ce;
        }
        catch (Exception e){
            // Anything else, such as JDOM parse errors, NumberFormatException or
            // IllegalStateException, is wrapped under a generic message with the original as the
            // cause.
            throw new ConfigException("Failed to parse config", e);
        }
    }

    @SuppressWarnings({"unchecked"})
    private Properties parseProperties(Element element) {
        Properties prop = new Properties();
        for (Object oMsgProp: element.getChildren("property")) {
            Element xMsgProp = (Element)oMsgProp;
            String key = xMsgProp.getAttributeValue("name");
            String value = xMsgProp.getAttributeValue("value");
            // Properties is a Hashtable, so a property element missing name or value makes put
            // throw NullPointerException; for repeated names the last value wins.
            prop.put(key, value);
        }
        return prop;
    }

    public DeploymentConfig loadDeploymentConfig(File file) throws ConfigException {
        try (FileInputStream is = new FileInputStream(file)) {
            return loadDeploymentConfig(is);
        } catch (IOException e) {
            throw new ConfigException(e);
        }
    }

    @SuppressWarnings({"unchecked"})
    public DeploymentConfig loadDeploymentConfig(InputStream is) throws ConfigException {
        try {
            SAXBuilder builder = createBuilder();
            Document doc = builder.build(is);

            DeploymentConfig ret = new DeploymentConfig();
            Element root = doc.getRootElement();

            // <network>
            Element xNetworkConfig = root.getChild("network");

            // A network element with a multicast attribute is required; no other network
            // attributes are read.
            if (xNetworkConfig == null) {
                throw new ConfigException("missing element <network>");
            }
            String value = xNetworkConfig.getAttributeValue("multicast");
            if (value == null) {
                throw new ConfigException("No 'multicast' attribute");
            }
            ret.setMcast(value);

            List servers = root.getChildren("server");

            // When at least one server element exists, agents are read only from servers, and
            // agents placed directly under the root are ignored.
            if (servers.size() > 0) {
                // agents grouped by <server> elements
                for (Object oServer: servers) {
                    Element xServer = (Element)oServer;
                    ServerConfig server = new ServerConfig();
                    server.setName(xServer.getAttributeValue("name"));
                    for (Object oAgent: xServer.getChildren("agent")) {
                        Element xAgent = (Element)oAgent;
                        AgentConfig config = new AgentConfig();
                        parseAgentConfig(xAgent, config);
                        server.addAgent(config);
                        // Only live primary agents add their shards to the client shard list;
                        // backups, masters, standby agents and agents whose role stayed null are
                        // still registered through ret.add.
                        if (config.getRole() == AgentConfig.Role.PRIMARY
                                && config.getStatus() == AgentConfig.Status.LIVE) {
                            for (ShardConfig sc : config.getShards()) {
                                ret.addClientShardConfig(sc);
                            }
                        }
                        // Each agent goes both into its server and into the deployment's flat
                        // agent list.
                        ret.add(config);
                    }
                    ret.add(server);
                }
            }
            else {
                // agents declared directly under the root element
                for (Object oAgent: root.getChildren("agent")) {
                    Element xAgent = (Element)oAgent;
                    AgentConfig config = new AgentConfig();
                    parseAgentConfig(xAgent, config);
                    if (config.getRole() == AgentConfig.Role.PRIMARY
                            && config.getStatus() == AgentConfig.Status.LIVE) {
                        for (ShardConfig sc : config.getShards()) {
                            ret.addClientShardConfig(sc);
                        }
                    }
                    ret.add(config);
                }
            }

            return ret;
        }
        catch (Exception e){
            // Every failure, including a ConfigException thrown above, is wrapped again here, so
            // callers see specific messages only through the cause.
            throw new ConfigException("Failed to parse config", e);
        }
    }

    private void parseAgentConfig(Element xAgent, AgentConfig config) throws ConfigException {
        // Property elements nested directly in the agent element become its properties.
        config.setProperties(parseProperties(xAgent));

        // id
        Integer agentID = toInt(xAgent.getAttributeValue("id"));
        // A missing or non-numeric id throws NumberFormatException and aborts the whole load.
        config.setId(agentID);

        // role
        String agentRole = xAgent.getAttributeValue("role");
        // Role matching ignores case, and "secondary" is accepted as an alias for BACKUP. Any
        // other value leaves the role null without error, so such an agent is never treated as a
        // live primary.
        if (agentRole == null) {
            throw new ConfigException("No role specified for agent " + agentID);
        } else if (agentRole.equalsIgnoreCase("primary")) {
            config.setRole(AgentConfig.Role.PRIMARY);
        } else if (agentRole.equalsIgnoreCase("secondary") || agentRole.equalsIgnoreCase("backup")) {
            config.setRole(AgentConfig.Role.BACKUP);
        } else if (agentRole.equalsIgnoreCase("master")) {
            config.setRole(AgentConfig.Role.MASTER);
        }

        // status
        String agentStatus = xAgent.getAttributeValue("status");
        // A missing status keeps AgentConfig's LIVE default; "dead" throws here like any other
        // unknown value.
        if (agentStatus != null) {
            if (agentStatus.equalsIgnoreCase("live")) {
                config.setStatus(AgentConfig.Status.LIVE);
            }
            else if (agentStatus.equalsIgnoreCase("standby")) {
                config.setStatus(AgentConfig.Status.STANDBY);
            }
            else {
                throw new ConfigException("Invalid agent status: " + agentStatus);
            }
        }

        // <shard id="1" jndi="..." url="..." user="..." password="..."/>
        for (Object obj: xAgent.getChildren("shard")) {
            Element el = (Element)obj;
            // Agent shards read the same attributes as client shards, but read no driverClassName
            // and need neither url nor jndi.
            ShardConfig sc = new ShardConfig(toShort(el.getAttributeValue("id")),
                    el.getAttributeValue("jndi"),
                    el.getAttributeValue("url"),
                    el.getAttributeValue("user"),
                    el.getAttributeValue("password"));
            config.add(sc);
        }
    }

    // short Id
    private short toShort(String str) {
        // Throws NumberFormatException for null, non-numeric or out-of-range input such as
        // "40000".
        return Short.parseShort(str);
    }

    // int Id
    private int toInt(String str) {
        // Throws NumberFormatException for null or non-numeric input.
        return Integer.parseInt(str);
    }

    // boolean logic
    private boolean toBool(String str) {
        // A null attribute counts as false.
        return str != null && str.equalsIgnoreCase("true");
    }

    // string array
    private String[] toStringArray(String str) {
        List<String> temp = new ArrayList<>();
        // Expects a non-null string; empty tokens between adjacent commas are dropped and the rest
        // trimmed.
        StringTokenizer st = new StringTokenizer(str, ",", false);
        while (st.hasMoreTokens()) {
            temp.add(st.nextToken().trim());
        }
        return temp.toArray(new String[temp.size()]);
    }

    // convert underscored table and column names to Java equivalent
    protected String getJavaName(String sqlName) {
        int pos = sqlName.indexOf('_');
        // Names without an underscore come back unchanged, keeping their case.
        if (pos < 0) return sqlName;
        int l = sqlName.length();
        StringBuffer buf = new StringBuffer(l);
        boolean convertUpper = false;
        // Each underscore is dropped, the next non-underscore character is upper-cased, and other
        // characters keep their case. For example, order_line_id becomes orderLineId, __a becomes
        // A, and a trailing underscore just disappears.
        for (int i=0; i<l; i++) {
            char ch = sqlName.charAt(i);
            if (ch == '_') {
                convertUpper = true;
            } else {
                if (convertUpper) {
                    buf.append(Character.toUpperCase(ch));
                } else {
                    buf.append(ch);
                }
                convertUpper = false;
            }
        }
        return buf.toString();
    }

}
