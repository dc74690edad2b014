/*
 * Builds two connection pools from the db.* settings, sharing one username and password but each
 * with its own URL, and runs a classpath SQL script on each before wrapping it in a JdbcTemplate.
 * Both beans have the JdbcTemplate type, so services pick one by bean name with @Qualifier. The
 * populator keeps its default of stopping on the first failing statement, so the scripts run at
 * every start and must succeed against a database that already holds their tables.
 */
package com.velverio.api.config;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.jdbc.DataSourceBuilder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;
import org.springframework.transaction.PlatformTransactionManager;

/**
 * The two databases: jdbcTemplate2 holds the scheme's own data, jdbcTemplate3 the machines' data.
 * Each schema is applied at start. transactionManager2 runs transactions on jdbcTemplate2's database.
 */
@Configuration
public class DataSourceConfig {

    /**
     * Used by both data sources, so both databases must accept the same account.
     */
    @Value("${db.username}")
    private String username;

    @Value("${db.password}")
    private String password;

    @Bean
    public JdbcTemplate jdbcTemplate2(@Value("${db.scheme.url}") String url) {
        return jdbcTemplate(url, "schema-scheme.sql");
    }

    @Bean
    public JdbcTemplate jdbcTemplate3(@Value("${db.rvm.url}") String url) {
        return jdbcTemplate(url, "schema-rvm.sql");
    }

    @Bean
    public PlatformTransactionManager transactionManager2(@Qualifier("jdbcTemplate2") JdbcTemplate jdbcTemplate2) {
        // Takes the DataSource back out of the template, so the manager and jdbcTemplate2 share
        // one pool and a transaction opened here covers queries made through that template but not
        // through jdbcTemplate3.
        return new DataSourceTransactionManager(jdbcTemplate2.getDataSource());
    }

    private JdbcTemplate jdbcTemplate(String url, String schema) {
        // DataSourceBuilder picks the pool class from the classpath and the driver from the URL.
        DataSource dataSource = DataSourceBuilder.create().url(url).username(username).password(password).build();
        // Runs before the template is returned, so the tables exist before any service gets the
        // bean; a failing statement throws and stops the context from starting.
        new ResourceDatabasePopulator(new ClassPathResource(schema)).execute(dataSource);
        return new JdbcTemplate(dataSource);
    }
}
